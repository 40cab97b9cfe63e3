/*
 * Drives a game top-up screen where the user picks a category, a game, a region and an amount,
 * types an account, and pays with an optional voucher deducted. Loading work is posted as numbered
 * messages to a FragmentRequestHandler on a private HandlerThread, while a GameRechargeHandler
 * delivers messages on the UI side; both receive this fragment and can reach its package-visible
 * fields and methods such as requestTypeDetail, requestTempDetail, resetSelection and
 * finishLoading. A loading dialog stays up until both data loading and voucher loading end,
 * tracked by two flags. Submitting checks login, builds a PaymentRequest from the current
 * selection and hands it to the payment view group.
 */
package so.contacts.hub.services.charge.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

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
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherCallback;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.widget.CouponViewGroup;
import so.contacts.hub.basefunction.operate.couponcenter.widget.VoucherChangeListener;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.charge.game.bean.Catalog;
import so.contacts.hub.services.charge.game.bean.GoodsListResp;
import so.contacts.hub.services.charge.game.bean.RechargeTemplate;

/**
 * Serves as its own text watcher, click listener, login, voucher and payment callback, so each of
 * these event paths lands on this one instance and its shared index fields.
 */
public class GameRechargeFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
    LoginCallback, VoucherCallback, VoucherChangeListener, PayResultListener {

    /**
     * Holds the catalogs accepted by loadGameTypes, in the same order as typeNames, so typeIndex
     * addresses both lists alike.
     */
    private List<Catalog> gameTypeList = new ArrayList<Catalog>();
    List<Catalog> gameTypeCache;

    List<String> pendingNames;

    /**
     * Started in onActivityCreated and quit in onDestroy; its looper runs workHandler, which keeps
     * the numbered requests off the UI thread.
     */
    private HandlerThread dbThread; //用于操作数据库的子线程
    private FragmentRequestHandler workHandler; //处理网络、缓存请求
    /**
     * Created with the fragment; submitRecharge queues its message 3 with a 500 ms delay,
     * onPayResult and the submit failure path remove it, and onDestroy clears all its messages.
     */
    Handler uiHandler = new GameRechargeHandler(this);

    LinearLayout gameInfoLayout;
    EditText inputNumberEdt;
    private ImageView contactBtnImg;
    TextView typeText;
    TextView goodsNameText;
    TextView regionText;
    TextView priceText;
    TextView hintText;
    private TextView priceSummaryText; //总价

    Button submitBtn; //立即充值

    CouponViewGroup couponGroup;
    private PaymentViewGroup paymentGroup;

    private HistoryPopupWindowHelper accountInputHelper;

    View LayoutInfo;
    private View mRootView;

    private SharedPreferences mSharedPrefs;

    int unusedIndex = 0;
    /**
     * goodsIndex and typeIndex are restored from preferences in onCreateView and saved after
     * payment, so they can point past a freshly loaded list; the onClick checks compare them with
     * list sizes before acting.
     */
    int goodsIndex = 0;
    int regionIndex = 0;
    int typeIndex = 0;
    int priceIndex = 0;
    /**
     * Number of units for the last priced selection, truncated to int in onVoucher; onPayResult
     * uses it to redraw the button price.
     */
    int chargeAmount = 0;

    RechargeTemplate selectedGoodsSpec; //充值编码对象

    /**
     * Filled in onVoucher by splitting selectedGoodsSpec's select-number string on '|', so entries
     * line up with priceIndex.
     */
    String[] priceTiers; //可选充值面额

    /**
     * Zero means no selection; requestTypeDetail and requestTempDetail then post nothing and just
     * end loading.
     */
    long selectedGoodsId; //查询活动列表ID
    long selectedTempId; //查询活动详情ID

    //选项
    ArrayList<String> typeNames = new ArrayList<String>();
    ArrayList<String> goodsNames;
    ArrayList<String> regionOptions;

    ArrayList<String> priceOptions;
    ArrayList<GoodsListResp.Goods> goodsList;

    /**
     * Set by onVoucher and may be null; its amount is read in cents by calcVoucherPrice and its id
     * is attached to the payment request.
     */
    Voucher voucher = null;

    public GameRechargeFragment() {
        // keeps a reference to the hotfix library's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public Integer getCmsPageId() {
        return ErrorCodes.ERROR_CODE_10022;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail(int statusCode, String errorInfo) {
    }

    @Override
    public void onCancel() {
    }

    //支付结束后，恢复“立即充值”按钮并保存当前选择
    @Override
    public void onPayResult(int resultCode, PayResult payResult) {
        // Passing false restores full opacity, clickability and the normal label, which
        // refreshPrice then replaces with the payable price.
        setRechargeEnabled(false);
        refreshPrice(chargeAmount);
        // Cancels the delayed message from submitRecharge if the payment result comes back within
        // 500 ms.
        uiHandler.removeMessages(3);
        if (mSharedPrefs != null) {
            // Saved so onCreateView reopens on the same game and category next time.
            mSharedPrefs.edit().putInt("key_game_index", goodsIndex).commit();
            mSharedPrefs.edit().putInt("key_game_type_index", typeIndex).commit();
        }
        if (couponGroup != null) {
            couponGroup.startLoading(true);
        }
    }

    /**
     * True from loadInitialData until finishLoading; onPrepareDone dismisses the dialog only when
     * this is false.
     */
    private boolean dataLoading; //查询商品列表是否完成

    /**
     * Set by onLoadStarted and cleared by onPrepareDone; while true, finishLoading leaves the
     * dialog showing.
     */
    private boolean hidden; //红包是否正在加载

    /**
     * Captured in onActivityCreated and cast to GameRechargeActivity in finishLoading and
     * onResume.
     */
    private Activity activity = null;

    /**
     * Appends to typeNames and gameTypeList without clearing them. Entries that are null, unnamed
     * or contain "QQ" are skipped and do not advance i, so typeIndex counts positions in the
     * filtered list: with A, a QQ entry and B, typeIndex 1 shows B.
     */
    void loadGameTypes(List<Catalog> list) {
        int i = 0;
        for (Catalog catalog : list) {
            if (catalog == null || TextUtils.isEmpty(catalog.getCatalogName())
                        || catalog.getCatalogName().contains("QQ")) {
                continue;
            }
            gameTypeList.add(catalog);
            typeNames.add(catalog.getCatalogName());
            //更新界面
            if (i == typeIndex) {
                typeText.setText(catalog.getCatalogName());
                // A category whose name contains the cmsull_sh string hides the hint; any other
                // category shows it.
                if (catalog.getCatalogName().contains(getSafeContext().getString(R.string.cmsull_sh))) {
                    hintText.setVisibility(View.GONE);
                } else {
                    hintText.setVisibility(View.VISIBLE);
                }
            }
            i++;
        }
    }

    //刷新实付款，总价
    void refreshPrice(double chargeAmout) {
        double chargeTotal = calcPrice(chargeAmout);
        // Skipped when detached, since getString and the activity's resources need a host.
        if (getActivity() != null) {
            priceSummaryText.setText(getString(R.string.charge_price_total,
                    String.format("%.2f", chargeTotal)));
            double chargeVoucher = calcVoucherPrice(chargeTotal);

            //有红包和返券的，底部显示实付和总价
            if (chargeTotal > chargeVoucher) {
                String chargeStr = activity.getResources().getString(R.string.charge_should_price,
                        String.format("%.2f", chargeVoucher));
                String totalStr = activity.getResources().getString(R.string.common_rmb,
                        String.format("%.2f", chargeTotal));
                // Text is the payable part, a space, then the total; size and strikethrough are
                // placed by counting back from the end so they cover only totalStr.
                Spannable wordtoSpan = new SpannableString(chargeStr + " " + totalStr);
                wordtoSpan.setSpan(new AbsoluteSizeSpan(12, true),
                        wordtoSpan.length() - totalStr.length(), wordtoSpan.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                wordtoSpan.setSpan(new StrikethroughSpan(), wordtoSpan.length() - totalStr.length(),
                        wordtoSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Colour starts at the end of chargeStr, so it spans the space and the struck-out
                // total.
                wordtoSpan.setSpan(
                        new ForegroundColorSpan(activity.getResources().getColor(
                                R.color.redbag_text_color)), chargeStr.length(),
                        wordtoSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                submitBtn.setText(wordtoSpan);
            } else {
                submitBtn.setText(getString(R.string.charge_should_price,
                        String.format("%.2f", chargeVoucher)));
            }
        }
    }

    //按输入过滤历史账号
    private void applyAccountFilter(String filter) {
        if (this.accountInputHelper != null) {
            this.accountInputHelper.filterHistory(filter);
        }
    }

    //计算红包抵消后，实付款
    private double calcVoucherPrice(double totalPrice) {
        float voucherPrice = 0f;
        if (voucher != null) {
            voucherPrice = voucher.getAmount() / 100f;
        }
        return totalPrice - voucherPrice > 0 ? new BigDecimal(totalPrice - voucherPrice).setScale(
                2, BigDecimal.ROUND_HALF_UP).doubleValue() : 0.01;
    }

    //计算单价*数量，四舍五入2位小数
    private double calcPrice(double chargeAmout) {
        double chargePrice = new BigDecimal(goodsList.get(goodsIndex).getSellprice() / 100.0)
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return chargePrice * chargeAmout;
    }

    //是否可以点击 立即充值
    private void setRechargeEnabled(boolean disabled) {
        if (disabled) {
            submitBtn.getBackground().mutate().setAlpha(80);
            submitBtn.setClickable(false);
            submitBtn.setText(R.string.charge_toast_not_support);
        } else {
            submitBtn.getBackground().mutate().setAlpha(255);
            submitBtn.setClickable(true);
            submitBtn.setText(R.string.charge_rec_now);
            couponGroup.setEnabled(false);
        }
    }

    //弹出、隐藏软键盘
    private void toggleKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (show) {
                imm.showSoftInput(inputNumberEdt, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // isActive avoids asking to hide when the input method is not serving this window.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(inputNumberEdt.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    //重新加载 
    final void resetSelection() {
        finishLoading();

        if (null != goodsNames) {
            goodsNames.clear();
        }
        goodsNameText.setText("");
        gameInfoLayout.setVisibility(View.GONE);
        LayoutInfo.setVisibility(View.GONE);

        if (null != regionOptions) {
            regionOptions.clear();
        }
        regionText.setText("");
        if (null != priceOptions) {
            priceOptions.clear();
        }
        priceText.setText("");
    }

    /**
     * Needs mRootView from onCreateView; the history helper is tied to the account field and the
     * history layout.
     */
    private void findViews() {
        gameInfoLayout = (LinearLayout) mRootView.findViewById(R.id.game_info_layout);
        LayoutInfo = mRootView.findViewById(R.id.layout_info);
        inputNumberEdt = (EditText) mRootView.findViewById(R.id.edt_input_number);
        contactBtnImg = (ImageView) mRootView.findViewById(R.id.contact_btn_img);
        typeText = (TextView) mRootView.findViewById(R.id.txt_type);
        goodsNameText = (TextView) mRootView.findViewById(R.id.txt_goods_name);
        regionText = (TextView) mRootView.findViewById(R.id.txt_region_name);
        priceText = (TextView) mRootView.findViewById(R.id.txt_price);
        submitBtn = (Button) mRootView.findViewById(R.id.btn_recharge);
        hintText = (TextView) mRootView.findViewById(R.id.txt_hint);
        paymentGroup = (PaymentViewGroup) mRootView.findViewById(R.id.paymentgroup);
        accountInputHelper = new HistoryPopupWindowHelper(getSafeContext(),
                inputNumberEdt, mRootView.findViewById(R.id.layout_account_history), 7);
        couponGroup = (CouponViewGroup) mRootView.findViewById(R.id.layout_coupon);
        priceSummaryText = (TextView) mRootView.findViewById(R.id.txt_price_summary);
    }

    /**
     * Depends on findViews having set contactBtnImg, submitBtn and inputNumberEdt.
     */
    private void bindListeners() {
        mRootView.findViewById(R.id.layout_type).setOnClickListener(this);
        mRootView.findViewById(R.id.layout_game).setOnClickListener(this);
        mRootView.findViewById(R.id.game_info_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.layout_price).setOnClickListener(this);
        mRootView.findViewById(R.id.txt_game_instruction).setOnClickListener(this);

        contactBtnImg.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        inputNumberEdt.addTextChangedListener(this);
        inputNumberEdt.setOnClickListener(this);
    }

    //请求活动列表
    private void requestGoodsList() {
        // Handled by workHandler on the DB thread, not on the UI thread.
        workHandler.sendEmptyMessage(4097);
    }

    //登录后提交充值请求
    final void submitRecharge() {
        if (AccountManager2.getInstance().isLoggedIn()) {
            try {
                if (null != couponGroup) {
                    couponGroup.setEnabled(true);
                }
                Analytics.onEvent(getActivity(), "cnt_gr_game_gopay");

                // This delayed message is removed in the catch block below and in onPayResult.
                uiHandler.sendEmptyMessageDelayed(3, 500);

                // Units are the amount text with the unit removed, divided by the goods' face
                // value; an option of 100 plus the unit with face value 10 gives 10 units.
                double chargeNum = NumberUtil.toInt(priceOptions.get(priceIndex).replace(
                        selectedGoodsSpec.getUnit(), ""))
                        / goodsList.get(goodsIndex).getParvalue();

                // Same formula refreshPrice uses, so the charge matches the button; 45.00 yuan
                // becomes payAmount 4500 cents after half-up rounding.
                double chargeVoucher = calcVoucherPrice(calcPrice(chargeNum));
                int payAmount = new BigDecimal(chargeVoucher * 100.0).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();

                PaymentRequest request = new PaymentRequest();
                request.setProductType(17);
                request.setServiceType(22);

                // A voucher with zero amount is not attached to the request.
                if (voucher != null && voucher.getAmount() > 0) {
                    request.setVoucherId(voucher.getId());
                }

                if (null != goodsNames) {
                    request.putParam("product_name", goodsNames.get(goodsIndex));
                    request.putParam("product_id", String.valueOf(goodsList.get(goodsIndex).getId()));
                    request.putParam("sell_price",
                            String.valueOf(goodsList.get(goodsIndex).getSellprice()));
                    request.putParam("parvalue", String.valueOf(goodsList.get(goodsIndex).getParvalue()));
                    request.putParam("cp_id", String.valueOf(goodsList.get(goodsIndex)
                            .getCpid()));
                }
                if (null != regionOptions && regionOptions.size() > regionIndex) {
                    request.putParam("game_region", regionOptions.get(regionIndex));
                }

                request.putParam("account", inputNumberEdt.getText().toString());
                request.putParam("charge_num", String.valueOf(chargeNum));
                if (null != selectedGoodsSpec)
                    request.putParam("charge_unit", selectedGoodsSpec.getUnit());
                // charge_type is 2 when the selected category name contains the gift-card string,
                // and 3 otherwise.
                if (typeNames != null
                        && typeNames.get(typeIndex).contains(
                                getActivity().getResources().getString(
                                        R.string.cmsull_game_pc_gift_card))) {
                    request.putParam("charge_type", String.valueOf(2));
                } else {
                    request.putParam("charge_type", String.valueOf(3));
                }

                // Display text reads amount, then the game in 《》, then " - " and the region, with
                // each part left out when its list is null.
                String priceinfo = "";
                if (null != priceOptions) {
                    priceinfo += priceOptions.get(priceIndex) + " ";
                }
                if (null != goodsNames) {
                    priceinfo += "《" + goodsNames.get(goodsIndex) + "》";
                }
                if (null != regionOptions && regionOptions.size() > regionIndex) {
                    priceinfo += " - " + regionOptions.get(regionIndex);
                }
                request.putDisplayInfo("charge_account", inputNumberEdt.getText()
                        .toString());
                request.putDisplayInfo("goods_name", priceinfo);
                request.putDisplayInfo("pay_money", String.format("¥%.2f", payAmount * 1.0f / 100.0));
                request.setPayAmount(payAmount);
                // The payment outcome comes back through onPayResult on this fragment.
                paymentGroup.startPay(request, this, new GameChargeDetailProvider());

                // Adds the account to the input history only after payment has started.
                checkAccountInput();
            } catch (Exception e) {
                AppLogger.info(getClass().getSimpleName(), "submitRecharge failed: " + e);
                uiHandler.removeMessages(3);
                setRechargeEnabled(false);
            }
        } else {
            AccountManager2.getInstance().loginOrRelogin(getActivity(),
                    new GameRechargeLoginListener(this));
        }
    }

    private void checkAccountInput() {
        String mbText = inputNumberEdt.getText().toString();

        accountInputHelper.addHistoryData(mbText);
    }

    //初始化界面
    private void loadInitialData() {
        AppLogger.info(getClass().getSimpleName(), "SpeedLog initData="
                + System.currentTimeMillis());
        dataLoading = true;
        setLoadingState(true);
        workHandler.sendEmptyMessage(4099);
    }

    //请求充值编码
    final void requestTypeDetail() {

        selectedGoodsId = 0;
        if (null != gameTypeList && gameTypeList.size() > typeIndex) {
            selectedGoodsId = gameTypeList.get(typeIndex).getId();
        }

        if (selectedGoodsId != 0) {
            workHandler.sendEmptyMessage(4100);
        } else {
            finishLoading();
        }
    }

    //请求面额
    final void requestTempDetail() {

        selectedTempId = 0;

        if (null != goodsList && goodsList.size() > goodsIndex) {
            selectedTempId = goodsList.get(goodsIndex).getTempid();
        }

        if (selectedTempId != 0) {
            workHandler.sendEmptyMessage(4101);
        } else {
            finishLoading();
        }

    }

    //选择type点击事件
    private void showTypeDialog() {
        ThemeDialog wdialog = ThemeDialogFactory.create(getActivity(), R.style.Theme_Ptui_Dialog_ListView);

        wdialog.setTitle(R.string.cmsull_game_pc_select_type);
        wdialog.setItems(typeNames);
        ThemeDialog.applyStyle(wdialog.getListView(), 6);
        wdialog.getListView().setItemChecked(typeIndex, true);
        wdialog.setOnItemClickListener(new TypeItemClickListener(this, wdialog));
        wdialog.show();
    }

    //选择region点击事件
    private void showRegionDialog() {
        ThemeDialog wdialog = ThemeDialogFactory.create(getActivity(), R.style.Theme_Ptui_Dialog_ListView);

        wdialog.setTitle(R.string.cmsull_game_svr_hint);

        wdialog.setItems(regionOptions);
        ThemeDialog.applyStyle(wdialog.getListView(), 6);
        wdialog.getListView().setItemChecked(regionIndex, true);
        wdialog.setOnItemClickListener(new PageItemClickListener(this, wdialog));
        wdialog.show();
    }

    //选择面额点击事件
    private void showPriceDialog() {
        ThemeDialog wdialog = ThemeDialogFactory.create(getActivity(), R.style.Theme_Ptui_Dialog_ListView);
        wdialog.setTitle(R.string.cmsull_game_recharge_amount);
        wdialog.setItems(priceOptions);
        ThemeDialog.applyStyle(wdialog.getListView(), 6);
        wdialog.getListView().setItemChecked(priceIndex, true);
        wdialog.setOnItemClickListener(new AmountItemClickListener(this, wdialog));
        wdialog.show();
    }

    //查询更新中活动数
    private void requestGoodsRefresh() {
        workHandler.sendEmptyMessage(4098);
    }

    // 判断活动编码是否可用
    private boolean isChargeReady() {
        return null != selectedGoodsSpec && null != goodsList && null != priceTiers
                && null != priceOptions;
    }

    /**
     * Opens the account-history popup when the input field is tapped, unless it is already
     * showing.
     */
    private void showContactPicker() {
        if (this.accountInputHelper != null) {
            if (!this.accountInputHelper.isShowing()) {
                this.accountInputHelper.showHistory();
            }
        }
    }

    //红包加载结束，数据也已加载完成时关闭加载框
    private void onPrepareDone() {
        hidden = false;
        if (!dataLoading) {
            dismissDialog();
        }
    }

    //数据加载结束，红包未在加载时关闭加载框
    final void finishLoading() {
        if (activity != null) {
            ((GameRechargeActivity) activity).voucherSucceeded = false;
        }
        dataLoading = false;
        if (!hidden) {
            dismissDialog();
        }
    }

    //红包加载完成
    @Override
    public void onVoucherChanged() {
        onPrepareDone();
    }

    @Override
    public void onError() {
        // Sends the product price in cents, units times sell price, to the coupon group; amount
        // 100, face value 10 and sell price 98 give 980. onVoucher also calls this after moving
        // priceIndex.
        if (couponGroup != null && priceOptions != null && goodsList != null) {
            long tempVoucherPrice = NumberUtil.toInt(
                    priceOptions.get(priceIndex).replace(selectedGoodsSpec.getUnit(), ""))
                    / goodsList.get(goodsIndex).getParvalue()
                    * goodsList.get(goodsIndex).getSellprice();
            couponGroup.setCurrentProductPrice(tempVoucherPrice);
        }
        AppLogger.info(getClass().getSimpleName(), "SpeedLog initData end="
                + System.currentTimeMillis());
    }

    @Override
    public void onVoucher(Voucher voucher) {
        this.voucher = voucher;
        if (goodsList != null) {
            // Stays 0 when no price option is selected yet, which prices zero units.
            int amount = 0;
            if (priceOptions != null && priceOptions.size() > priceIndex) {
                amount = NumberUtil.toInt(priceOptions.get(priceIndex).replace(
                        selectedGoodsSpec.getUnit(), ""));
            }
            if (goodsIndex < goodsList.size()) {
                double chargeAmout = amount / goodsList.get(goodsIndex).getParvalue();
                chargeAmount = (int) chargeAmout;
                refreshPrice(chargeAmout);
            }

            // The refresh flag is cleared only after the null and readiness checks pass, so a
            // later voucher can still trigger the adjustment.
            if (couponGroup.isNeedRefreshProduct()) {
                if (voucher == null) {
                    return;
                }

                if (!isChargeReady()) {
                    return;
                }

                couponGroup.setNeedRefreshProduct(false);

                // Minimum spend; 0 means no threshold, so the amount is left as it is.
                double maxVoucher = voucher.getMinConsume();
                if (maxVoucher == 0) {
                    return;
                }

                priceTiers = selectedGoodsSpec.getSelectNum().split("\\|");
                double pricePerYuan = goodsList.get(goodsIndex).getSellprice();
                // Tiers 10|50|100 with sell price 98 and minimum 3000: 10×98 = 980 falls short,
                // 50×98 = 4900 qualifies, so priceIndex becomes 1. If no tier qualifies,
                // priceIndex does not change.
                if (NumberUtil.toFloat(priceTiers[priceIndex]) * pricePerYuan < maxVoucher) {
                    //充值面额小于红包的最低值，找到大于红包最低值的面额
                    for (int i = priceIndex + 1; i < priceTiers.length; i++) {
                        if (maxVoucher <= NumberUtil.toFloat(priceTiers[i]) * pricePerYuan) {
                            priceIndex = i;
                            break;
                        }
                    }
                    // Shows the new choice and passes the new product price to the coupon group
                    // through onError.
                    priceText.setText(priceOptions.get(priceIndex));
                    onError();
                }
            }
        }
        AppLogger.info(getClass().getSimpleName(), "SpeedLog initData end="
                        + System.currentTimeMillis());
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // The clear icon appears only while the field has text.
        if (TextUtils.isEmpty(arg0)) {
            contactBtnImg.setVisibility(View.GONE);
        } else {
            contactBtnImg.setVisibility(View.VISIBLE);
        }
        // Spaces are removed before filtering, so "138 0013" filters the history as "1380013".
        String num = arg0.toString().trim().replace(" ", "");
        applyAccountFilter(num);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {

    }

    @Override
    public void onLoadStarted() {
        // Voucher loading has begun; this flag keeps finishLoading from dismissing the dialog
        // until onVoucherChanged clears it.
        hidden = true;
        showLoading();
    }

    // 确保各个View在调用时已经正常加载
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        dbThread = new HandlerThread("DB");
        dbThread.start();
        workHandler = new FragmentRequestHandler(this, dbThread.getLooper());
        activity = getActivity();
        bindListeners();

        requestGoodsRefresh();
        requestGoodsList();
        loadInitialData();
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end="
                        + System.currentTimeMillis());
    }

    /**
     * Inflates without a parent and restores the last game and category indices from preferences,
     * with 0 as the default.
     */
    @Override
    public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
        mRootView = arg0.inflate(R.layout.gamerecharge_main, null);
        mSharedPrefs = getActivity().getSharedPreferences("Shared_prefs_yellow_page", Context.MODE_PRIVATE);
        goodsIndex = mSharedPrefs.getInt("key_game_index", 0);
        typeIndex = mSharedPrefs.getInt("key_game_type_index", 0);
        return mRootView;
    }

    /**
     * Request code 4 matches the GameSelectActivity launch in onClick. Region and price indices
     * reset to 0 only when the returned index names a loaded game; message 2 is sent either way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                goodsIndex = data.getIntExtra("goods_select_index", 0);

                if (null != goodsNames && goodsNames.size() > goodsIndex) {
                    goodsNameText.setText(goodsNames.get(goodsIndex));
                    regionIndex = 0;
                    priceIndex = 0;
                }
                setLoadingState(true);
                uiHandler.sendEmptyMessage(2);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //界面上的按键点击事件
    @Override
    public void onClick(View view) {
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onClick=" + System.currentTimeMillis());
        switch (view.getId()) {
        case R.id.txt_game_instruction:
            Intent i = new Intent(getActivity(), GameRechargeQuestionActivity.class);
            i.putExtra("tab", 1);
            startActivity(i);
            break;

        case R.id.btn_recharge:
            toggleKeyboard(false);
            // Checks run in the order network, category, game, amount, account; the first one that
            // fails shows its toast and stops the submit.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast(getActivity(), R.string.cmsull_network_unavaliable, false);
            } else if (null == typeNames || typeNames.size() <= typeIndex) {
                ToastUtil.showToast(getActivity(), R.string.cmsull_game_recharge_choose_type, false);
            } else if (null == goodsList || goodsList.size() <= goodsIndex
                    || null == goodsNames || goodsNames.size() <= goodsIndex) {
                ToastUtil.showToast(getActivity(), R.string.cmsull_game_recharge_choose_game,
                        false);
            } else if (null == priceOptions || priceOptions.size() <= priceIndex) {
                ToastUtil.showToast(getActivity(), R.string.cmsull_game_recharge_choose_amount,
                        false);
            } else if (TextUtils.isEmpty(inputNumberEdt.getText())) {
                ToastUtil.showToast(getActivity(),
                        R.string.cmsull_game_recharge_input_account, false);
            } else {
                // 背景变灰
                setRechargeEnabled(true);

                submitRecharge();
            }
            break;

        case R.id.layout_type:
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast(getActivity(), R.string.cmsull_network_unavaliable, false);
            } else if (typeNames != null && typeNames.size() > typeIndex) {
                showTypeDialog();
            } else {
                ToastUtil.showToast(getActivity(), R.string.cmsull_game_wait_type_downing, false);
            }
            break;

        case R.id.layout_game:
            Analytics.onEvent(getActivity(), "cnt_gr_game_selectgame");

            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast(getActivity(), R.string.cmsull_network_unavaliable, false);
            } else {
                Intent intent = new Intent(getActivity(), GameSelectActivity.class);
                // With no goods loaded the tap does nothing.
                if (null != goodsList && !goodsList.isEmpty()) {
                    intent.putExtra("goods_list", goodsList);
                    startActivityForResult(intent, 4);
                }
            }
            break;

        case R.id.game_info_layout:
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast(getActivity(), R.string.cmsull_network_unavaliable, false);
            } else if (regionOptions != null && regionOptions.size() > regionIndex) {
                showRegionDialog();
            } else {
                ToastUtil.showToast(getActivity(), R.string.cmsull_game_wait_type_downing, false);
            }
            break;

        case R.id.layout_price:
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast(getActivity(), R.string.cmsull_network_unavaliable, false);
            } else if (priceOptions != null && priceOptions.size() > priceIndex) {
                showPriceDialog();
            } else {
                ToastUtil.showToast(getActivity(), R.string.cmsull_game_wait_type_downing, false);
            }
            break;

        case R.id.edt_input_number:
            showContactPicker();
            break;

        case R.id.contact_btn_img:
            // Empties the account field and resets the history filter to an empty string.
            inputNumberEdt.setText("");
            applyAccountFilter("");
            break;
        }
    }

    /**
     * Resets the voucher manager's last sync time to 0, drops queued UI messages and stops the DB
     * thread; the coupon group is released after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        VoucherManager.getInstance().lastSyncTime = 0;
        uiHandler.removeCallbacksAndMessages(null);
        if (dbThread != null) {
            dbThread.quit();
        }
        super.onDestroy();

        if (couponGroup != null) {
            couponGroup.release();
        }
    }

    //返回时
    @Override
    public void onResume() {
        super.onResume();
        if (((GameRechargeActivity) activity).voucherSucceeded && couponGroup != null) {
            couponGroup.startLoading(false);
        }
        if (paymentGroup != null) {
            paymentGroup.refresh();
        }
    }
}
