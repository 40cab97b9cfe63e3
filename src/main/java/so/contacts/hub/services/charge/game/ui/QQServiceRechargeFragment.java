/*
 * Drives the QQ recharge screen, where the user enters an account, picks goods and an amount, may
 * apply a voucher, and pays. Loading is a chain split across two handlers: a DataHandler on a
 * HandlerThread reads the database or network and posts codes to the main-thread RechargeHandler,
 * which updates views and calls checkCatalog or checkGoodsTemplate to post the next load. The
 * chain runs catalog, goods list, template, and finally the amount labels. A price is the goods'
 * sell price in fen divided by 100, times a count, minus the voucher, with a floor of 0.01.
 * submitRecharge builds a PaymentRequest for PaymentViewGroup, and onPayResult puts the button
 * back.
 */
package so.contacts.hub.services.charge.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.account.user.ui.HistoryPopupWindowHelper;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherCallback;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;
import so.contacts.hub.basefunction.operate.couponcenter.widget.CouponViewGroup;
import so.contacts.hub.basefunction.operate.couponcenter.widget.VoucherChangeListener;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.charge.game.bean.Catalog;
import so.contacts.hub.services.charge.game.bean.GoodsListResp.Goods;
import so.contacts.hub.services.charge.game.bean.RechargeTemplate;

public class QQServiceRechargeFragment extends BaseFragment implements TextWatcher,
        View.OnClickListener, LoginCallback, VoucherCallback, VoucherChangeListener,
        PayResultListener {
    /**
     * requesting is true while the catalog, goods and template chain runs, and loadingVoucher
     * while the coupon view loads; the loading dialog is dismissed only once both are false, by
     * resetLoadState or finishLoading.
     */
    private boolean requesting;
    private boolean loadingVoucher;

    EditText accountInput;
    TextView goodsNameText, amountText;
    private ImageView clearButton;
    Button rechargeButton;
    private PaymentViewGroup paymentGroup;
    CouponViewGroup couponGroup = null;
    Voucher voucher = null;

    private HandlerThread handlerThread;
    private DataHandler dataHandler;
    /**
     * Created during field initialisation, so the handler binds to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new RechargeHandler(this);

    private View rootView;
    /**
     * Written by DataHandler on the worker thread and read by RechargeHandler after message 8193.
     */
    String qqStr;

    /**
     * catalog list
     */
    List<Catalog> catalogList;
    /**
     * Set by checkCatalog to the first catalog whose name contains "QQ"; 0 means none was found
     * and the chain stops.
     */
    long catalogId;
    /**
     * good list
     */
    List<Goods> goodsList;
    ArrayList<String> goodsNames;
    RechargeTemplate template;
    /**
     * Template id of the selected goods; 0 means there is no template to load, and the chain ends.
     */
    long tempId;
    /**
     * The template's selectable counts, split on '|'.
     */
    String[] selectNums;
    /**
     * Display labels built as count × parvalue + unit, indexed by amountIndex.
     */
    ArrayList<String> amountLabels;

    private Activity activity = null;
    private HistoryPopupWindowHelper historyHelper;
    private TextView priceSummaryText;

    /**
     * Counts the steps of the dot animation that message 3 plays on the recharge button.
     */
    int dotCounter = 0;
    int goodsIndex = 0;
    int amountIndex = 0;
    /**
     * Count of goods units behind the current amount label, used to redraw the price after
     * payment.
     */
    int selectedAmount = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        // The worker thread must be running before dataHandler exists, and views must be found
        // before listeners are bound. The three loads below post to the same worker queue, so
        // account, voucher and catalog are handled in that order.
        handlerThread = new HandlerThread("DB");
        handlerThread.start();
        dataHandler = new DataHandler(this, handlerThread.getLooper());
        activity = getActivity();
        bindListeners();
        loadQqAccount();

        requestVoucher();
        loadInitialData();
        AppLogger.info(getClass().getSimpleName(),
                "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    /**
     * value is a count of goods units. The summary shows the full price; when a voucher lowers it,
     * the button shows the new price followed by the full price, smaller, struck through and
     * coloured. Example: sell price 1000 fen, value 5, voucher 500 fen gives 50.00 full and 45.00
     * to pay.
     */
    void updatePriceDisplay(double value) {
        double realPrice = calcPrice(value);
        if (getActivity() != null) {
            priceSummaryText.setText(getString(R.string.charge_number, String.format("%.2f",
                    realPrice)));
            double price = calcVoucherPrice(realPrice);
            if (realPrice > price) {
                String text = activity.getResources().getString(R.string.charge_price_new, String.format("%.2f",
                        price));
                String priceText = activity.getResources().getString(R.string.charge_real_payment,
                        String.format("%.2f", realPrice));
                SpannableString ss = new SpannableString(text + " " + priceText);
                // The spans cover the last priceText.length() characters, exactly the appended
                // full price; the colour span starts at text.length(), so it also covers the
                // separating space.
                ss.setSpan(new AbsoluteSizeSpan(12, true), ss.length() - priceText.length(),
                        ss.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StrikethroughSpan(), ss.length() - priceText.length(), ss.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(
                        new ForegroundColorSpan(activity.getResources().getColor(
                                R.color.chareg_yellow_tips)), text.length(), ss.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                rechargeButton.setText(ss);
            } else {
                rechargeButton.setText(getString(R.string.charge_price_new, String.format("%.2f",
                        price)));
            }
        }
    }

    private void applyFilter(String text) {
        if (historyHelper != null)
            historyHelper.filterHistory(text);
    }

    /**
     * The voucher amount is in fen, so it is divided by 100. The difference is rounded half-up to
     * two decimals, and it becomes 0.01 whenever the voucher meets or exceeds the price, e.g.
     * 10.00 − 15.00 gives 0.01.
     */
    private double calcVoucherPrice(double realPrice) {
        float voucherNum = 0;
        if (voucher == null) {
            voucherNum = 0;
        } else {
            voucherNum = voucher.getAmount() / 100f;
        }
        return realPrice - voucherNum > 0 ? new BigDecimal(realPrice - voucherNum).setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue() : 0.01;
    }

    /**
     * Only the unit price is rounded to two decimals; the product is not. Example: 995 fen × 3
     * gives 9.95 × 3 = 29.85. goodsIndex must be within goodsList.
     */
    private double calcPrice(double value) {
        return new BigDecimal(goodsList.get(goodsIndex)
                .getSellprice() / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
                * value;
    }

    /**
     * true puts the button into its busy state: alpha 80, not clickable, showing the recharging
     * text. false restores alpha 255, clickability and the recharge text, and disables the coupon
     * group. mutate() keeps the alpha change from reaching other views that share the drawable.
     */
    private void setRechargeEnabled(boolean enabled) {
        if (enabled) {
            rechargeButton.getBackground().mutate()
                    .setAlpha(80);
            rechargeButton.setClickable(false);
            rechargeButton.setText(R.string.charge_recharging);
        } else {
            rechargeButton.getBackground().mutate()
                    .setAlpha(255);
            rechargeButton.setClickable(true);
            rechargeButton.setText(R.string.charge_recharge);
            couponGroup.setEnabled(false);
        }
    }

    /**
     * The keyboard is hidden only when the input method manager reports it is active.
     */
    private void toggleKeyboard(boolean open) {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (open) {
            manager.showSoftInput(accountInput, InputMethodManager.SHOW_IMPLICIT);
        } else {
            if (manager.isActive())
                manager.hideSoftInputFromWindow(accountInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void findViews() {
        accountInput = (EditText) rootView.findViewById(R.id.accountInput);
        clearButton = (ImageView) rootView.findViewById(R.id.clearButton);
        goodsNameText = (TextView) rootView.findViewById(R.id.goods_name);
        amountText = (TextView) rootView.findViewById(R.id.amount_text);
        rechargeButton = (Button) rootView.findViewById(R.id.action_recharge);
        paymentGroup = (PaymentViewGroup) rootView.findViewById(R.id.payment_view);
        historyHelper = new HistoryPopupWindowHelper(getSafeContext(), accountInput,
                rootView.findViewById(R.id.layout_root), 6);
        couponGroup = (CouponViewGroup) rootView.findViewById(R.id.coupon_view);
        priceSummaryText = (TextView) rootView.findViewById(R.id.tetxt);
    }

    private void bindListeners() {
        rootView.findViewById(R.id.layout_package).setOnClickListener(this);
        rootView.findViewById(R.id.layout_amount).setOnClickListener(this);
        rootView.findViewById(R.id.tv_recharge_tips).setOnClickListener(this);

        clearButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        accountInput.addTextChangedListener(this);
        accountInput.setOnClickListener(this);
    }

    /**
     * The account arrives asynchronously; RechargeHandler case 8193 puts it into the input later,
     * so the value logged here may not be loaded yet.
     */
    private void loadQqAccount() {
        // load the cached QQ account on the worker thread
        dataHandler.sendEmptyMessage(4097);
        AppLogger.debug("QQServiceRechargeFragment", "jsy qqStr =" + qqStr);

    }

    /**
     * Without a login, it starts the login flow, and LoginResultListener calls back here on
     * success. Otherwise it strips the unit from the selected label to get the amount, prices it,
     * and applies the voucher. Example: amount 20, sell price 95 fen, voucher 500 fen gives 19.00,
     * then 14.00, then realPrice 1400 fen and pay_money "¥14.00". Any exception stops the dots and
     * restores the button.
     */
    final void submitRecharge() {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountManager2.getInstance().loginOrRelogin(getActivity(),
                    new LoginResultListener(this));
        } else {
            try {
                couponGroup.setEnabled(true);
                Analytics.onEvent(getActivity(), "cnt_gr_qq_gopay");
                // Starts the dot animation; message 3 reschedules itself every 500 ms until
                // onPayResult or the catch below removes it.
                handler.sendEmptyMessageDelayed(3, 500L);
                int amount = NumberUtil.toInt(amountLabels.get(amountIndex).replace(
                        template.getUnit(), ""));
                // Labels were built as count × parvalue + unit, so dividing by parvalue gives back
                // the count sent as charge_num.
                double chargeNum = amount
                        / goodsList.get(goodsIndex).getParvalue();
                double price = calcPrice(amount);
                price = calcVoucherPrice(price);
                // Converts the yuan price to whole fen, rounded half-up, e.g. 14.00 becomes 1400.
                int realPrice = new BigDecimal(price * 100).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                PaymentRequest request = new PaymentRequest();
                request.setCategory(17);
                request.setProductType(18);
                if (voucher != null && voucher.getAmount() > 0)
                    request.setVoucherId(voucher.getId());
                request.putParam("cp_id", String.valueOf(goodsList.get(goodsIndex).getCpid()));
                request.putParam("product_name", goodsNames.get(goodsIndex));
                request.putParam("account", accountInput.getText().toString());
                request.putParam("charge_num", String.valueOf(chargeNum));
                request.putParam("charge_unit", template.getUnit());
                request.putParam("charge_type", String.valueOf(1));
                request.putParam("product_id", String.valueOf(goodsList.get(goodsIndex).getId()));
                request.putParam("sell_price", String.valueOf(goodsList.get(goodsIndex).getSellprice()));
                request.putDisplayParam("charge_account", accountInput.getText().toString());
                request.putDisplayParam("goods_name", amountLabels.get(amountIndex) + goodsNames.get(goodsIndex));
                String pay_money = new StringBuilder("¥").append(
                        String.format("%.2f", 1f * realPrice / 100.0)).toString();
                request.putDisplayParam("pay_money", pay_money);
                request.setPrice(realPrice);
                paymentGroup.pay(request, this, new GameRechargePayHelper());
                // The account is added to the input history only once the payment has been handed
                // to the payment view without an exception.
                saveAccountHistory();
            } catch (Exception e) {
                handler.removeMessages(3);
                setRechargeEnabled(false);
            }
        }
    }

    private void saveAccountHistory() {
        historyHelper.addHistoryData(accountInput.getText().toString());
    }

    /**
     * requesting is set before 4099 is posted, so the resetLoadState call at the end of the chain
     * is what clears it.
     */
    private void loadInitialData() {
        AppLogger.info(getClass().getSimpleName(),
                "SpeedLog initData=" + System.currentTimeMillis());
        requesting = true;
        setLoadingState(true);
        // load the catalog list on the worker thread
        dataHandler.sendEmptyMessage(4099);
    }

    /**
     * Takes the first non-null catalog whose name contains "QQ". catalogId is not reset first, so
     * when nothing matches it keeps its earlier value, which starts at 0.
     */
    final void checkCatalog() {
        for (Catalog catalog : catalogList) {
            if (catalog != null && catalog.getCatalogName().contains("QQ")) {
                catalogId = catalog.getId();
                break;
            }
        }
        if (catalogId != 0) {
            // load the goods list of the QQ catalog
            dataHandler.sendEmptyMessage(4100);
        } else {
            resetLoadState();
        }
    }

    /**
     * tempId is reset to 0 so that a missing list or an out-of-range goodsIndex ends the chain
     * through resetLoadState instead of reusing an old id.
     */
    final void checkGoodsTemplate() {
        tempId = 0;
        if (goodsList != null && goodsList.size() > goodsIndex) {
            tempId = goodsList.get(goodsIndex).getTempid();
        }
        if (tempId != 0) {
            // load the recharge template of the selected goods
            dataHandler.sendEmptyMessage(4101);
        } else {
            resetLoadState();
        }
    }

    /**
     * Lists goodsNames with the current goodsIndex checked; a pick goes to
     * ProductItemClickListener.
     */
    private void showTypeDialog() {
        ThemeDialog dialog = ThemeDialogFactory.create(getActivity(),
                R.style.Theme_Ptui_Dialog_ListView);
        dialog.setTitle(R.string.charge_options);
        dialog.setItems(goodsNames);
        ThemeDialog.configureListView(dialog.getListView(), 6);
        dialog.getListView().setItemChecked(goodsIndex, true);
        dialog.setOnItemClickListener(new ProductItemClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Lists amountLabels with the current amountIndex checked; a pick goes to
     * DenominationItemClickListener.
     */
    private void showRegionDialog() {
        ThemeDialog dialog = ThemeDialogFactory.create(getActivity(),
                R.style.Theme_Ptui_Dialog_ListView);
        dialog.setTitle(R.string.charge_amount);
        dialog.setItems(amountLabels);
        ThemeDialog.configureListView(dialog.getListView(), 6);
        dialog.getListView().setItemChecked(amountIndex, true);
        dialog.setOnItemClickListener(new DenominationItemClickListener(this, dialog));
        dialog.show();
    }

    private void requestVoucher() {
        // load the preselected voucher on the worker thread
        dataHandler.sendEmptyMessage(4098);
    }

    private void showHistory() {
        if (historyHelper != null && !historyHelper.isShowing()) {
            historyHelper.showHistory();
        }
    }

    /**
     * Ends the voucher side of loading; the dialog closes here only if the data chain has already
     * finished.
     */
    private void finishLoading() {
        loadingVoucher = false;
        if (!requesting)
            dismissDialog();
    }

    /**
     * Ends the data chain. It also clears the activity's voucherSucceeded, so onResume does not
     * restart coupon loading, and closes the dialog only if vouchers are no longer loading.
     */
    final void resetLoadState() {
        if (activity != null)
            ((GameRechargeActivity) activity).voucherSucceeded = false;
        requesting = false;
        if (!loadingVoucher)
            dismissDialog();
    }

    @Override
    public Integer getCmsPageId() {
        return ErrorCodes.ERROR_CODE_10021;
    }

    /**
     * field and data are not read: every result restores the button, redraws the price for
     * selectedAmount, stops the dots and reloads the coupons.
     */
    @Override
    public void onPayResult(int field, PayResult data) {
        setRechargeEnabled(false);
        updatePriceDisplay(selectedAmount);
        handler.removeMessages(3);
        if (couponGroup != null)
            couponGroup.startLoading(true);
    }

    /**
     * Stores the voucher and redraws the price for the count behind the current label. When the
     * coupon view asks for a product refresh and the voucher has a minimum spend, amountIndex
     * moves forward to the first option whose count × sell price reaches it. Example: "1|5|10",
     * sell price 100, minimum 400, index 0: 100 < 400, while 500 ≥ 400, so index 1.
     */
    @Override
    public void onVoucher(Voucher data) {
        this.voucher = data;
        if (amountLabels != null) {
            double amount = NumberUtil.toInt(amountLabels.get(amountIndex).replace(
                    template.getUnit(), "")) / goodsList.get(goodsIndex).getParvalue();
            selectedAmount = (int) amount;
            updatePriceDisplay(amount);
            if ((template != null) && goodsList != null && selectNums != null
                    && couponGroup.isNeedRefreshProduct()) {
                if (voucher == null) {
                    return;
                }
                couponGroup.setNeedRefreshProduct(false);
                double minConsume = voucher.getMinConsume();
                if (minConsume == 0) {
                    return;
                }
                // If no later option reaches the minimum, amountIndex is unchanged, but the label
                // is still rewritten and onError called.
                selectNums = template.getSelectNum().split("\\|");
                double sellprice = goodsList.get(goodsIndex).getSellprice();
                if (NumberUtil.toFloat(selectNums[amountIndex]) * sellprice < minConsume) {
                    for (int i = amountIndex + 1; i < selectNums.length; i++) {
                        if (minConsume <= NumberUtil.toFloat(selectNums[i]) * sellprice) {
                            amountIndex = i;
                            break;
                        }
                    }
                    amountText.setText(amountLabels.get(amountIndex));
                    onError();
                }
            }

        }
        AppLogger.info(getClass().getSimpleName(),
                "SpeedLog initData end=" + System.currentTimeMillis());
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
        // Spaces are removed and the ends trimmed so the history filter matches the account digits
        // only.
        applyFilter(s.toString().trim().replace(" ", ""));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onVoucherChanged() {
        finishLoading();
    }

    /**
     * Passes the current product price in fen to the coupon group: the label amount times the sell
     * price, e.g. label 50 with sell price 95 gives 4750. With no template, the unit is empty and
     * the label is used as it stands.
     */
    @Override
    public void onError() {
        if (couponGroup != null && goodsList != null && amountLabels != null) {
            String unit = template == null ? "" : template.getUnit();
            long amount = NumberUtil.toInt(amountLabels.get(this.amountIndex)
                    .replace(unit, ""));
            long amountFen = amount * (goodsList.get(goodsIndex).getSellprice());
            couponGroup.setCurrentProductPrice(amountFen);
        }
        AppLogger.info(getClass().getSimpleName(),
                "SpeedLog initData end=" + System.currentTimeMillis());
    }

    /**
     * Called when the coupon view starts loading; it sets loadingVoucher so that resetLoadState
     * will not close the dialog too early.
     */
    @Override
    public void onLoadStarted() {
        loadingVoucher = true;
        showLoading();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_tips:
                Intent intent = new Intent(getActivity(), GameRechargeQuestionActivity.class);
                intent.putExtra("tab", 0);
                startActivity(intent);
                break;
            case R.id.clearButton:
                accountInput.setText("");
                applyFilter("");
                break;
            // The checks run in a fixed order (network, non-empty account, valid goods index,
            // valid amount index), and the first that fails shows its toast; only then does the
            // button enter its busy state and the submit start.
            case R.id.action_recharge:
                toggleKeyboard(false);
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showToast(getActivity(), R.string.layer_network_error, false);
                } else if (TextUtils.isEmpty(accountInput.getText())) {
                    ToastUtil.showToast(getActivity(), R.string.charge_error_for_null_input, false);
                } else if (goodsNames == null || !(goodsNames.size() > goodsIndex)) {
                    ToastUtil.showToast(getActivity(), R.string.charge_no_valid_package, false);
                } else if (amountLabels == null || !(amountLabels.size() > amountIndex)) {
                    ToastUtil.showToast(getActivity(), R.string.charge_amount_null, false);
                } else {
                    setRechargeEnabled(true);
                    submitRecharge();
                }
                break;
            case R.id.accountInput:
                showHistory();
                break;
            case R.id.layout_package:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showToast(getActivity(), R.string.layer_network_error, false);
                } else if (goodsNames != null && goodsNames.size() > goodsIndex) {
                    showTypeDialog();
                } else {
                    ToastUtil.showToast(getActivity(), R.string.charge_amount_failed, false);
                }
                break;
            case R.id.layout_amount:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showToast(getActivity(), R.string.layer_network_error, false);
                } else if (amountLabels != null && (amountLabels.size() > amountIndex)) {
                    showRegionDialog();
                } else {
                    ToastUtil.showToast(getActivity(), R.string.charge_amount_failed, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView must exist before onActivityCreated, because findViews and bindListeners look
        // up every view through it.
        rootView = inflater.inflate(R.layout.game_recharge_qq, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Resets the voucher sync time. Removing every pending main-thread message stops the
        // self-rescheduling dot animation, and quitting the worker thread ends DataHandler's
        // looper.
        VoucherManager.getInstance().lastSyncTime = 0;
        handler.removeCallbacksAndMessages(null);
        if (handlerThread != null)
            handlerThread.quit();
        super.onDestroy();
        if (couponGroup != null)
            couponGroup.release();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // voucherSucceeded is a flag on the host activity; when it is set, the coupons are
        // reloaded on return to this screen.
        if (((GameRechargeActivity) activity).voucherSucceeded && couponGroup != null) {
            couponGroup.startLoading(false);
        }
        if (paymentGroup != null)
            paymentGroup.refresh();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
