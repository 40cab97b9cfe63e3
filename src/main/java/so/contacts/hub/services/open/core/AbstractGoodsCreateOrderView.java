package so.contacts.hub.services.open.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.Date;
import java.util.List;

import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.account.user.ui.CommonAddressActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher.VoucherScope;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherCallback;
import so.contacts.hub.basefunction.operate.couponcenter.widget.CouponViewGroup;
import so.contacts.hub.basefunction.operate.couponcenter.widget.VoucherChangeListener;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.bean.CarInfoBean;
import so.contacts.hub.services.open.bean.CreateOrderConfig;
import so.contacts.hub.services.open.bean.PromotionActivityDto;
import so.contacts.hub.services.open.bean.ServiceStaffInfoDto;
import so.contacts.hub.services.open.bean.VipRechargeGoodsVo;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.ui.CarInfoActivity;
import so.contacts.hub.services.open.ui.CustomizeOrderViewFactory;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;
import so.contacts.hub.services.open.ui.ServiceTimeActivity;

/**
 * Base for the goods create-order screen. One instance listens to the quantity field as its
 * TextWatcher, to every entry on the page as its click listener, and to voucher changes. Call
 * initViews first, because every view field is null until it runs.
 */
abstract public class  AbstractGoodsCreateOrderView implements TextWatcher,
        View.OnClickListener, VoucherChangeListener {
    protected GoodsCreateOrderActivity activity;
    protected TextView bookerView;
    protected TextView addressView;
    protected TextView addressHintView;
    protected TextView dateView;
    protected TextView minAmountView;
    protected TextView priceView;
    private TextView vipPriceView;
    protected TextView payPriceView;
    protected TextView payTipView;
    protected TextView promotionTitleView;
    protected TextView promotionTimeView;
    protected Button submitButton;
    protected ListView listView;
    protected EditText amountEdit;
    protected EditText remarkEdit;
    protected TextView remindView;
    protected TextView priceRemarkView;
    protected LinearLayout infoLayout;
    protected ImageView decreaseButton;
    protected ImageView increaseButton;
    protected ImageView staffHeadView;
    protected TextView staffNameView;
    protected LinearLayout promotionLayout;
    protected RelativeLayout voucherLayout;
    protected RelativeLayout payLayout;
    protected CouponViewGroup couponView;
    protected TextView amountTotalView;
    protected ViewGroup customizeContainer;
    protected CommonCreateOrder orderData;
    protected DataLoader imageLoader;
    protected ThemeDialog confirmDialog;
    /**
     * Once set, this flag is never cleared, so the promotion capacity dialog appears at most once
     * for each instance.
     */
    private boolean promotionShown = false;

    public AbstractGoodsCreateOrderView(CommonCreateOrder createOrder) {
        orderData = createOrder;
    }

    /**
     * Each subclass binds its own order config to the views.
     */
    protected abstract void bindConfig(CreateOrderConfig orderConfig);

    /**
     * Starts a query with '?', or joins an existing one with '&'. Values are URL-encoded.
     * Example: "u" gives "u?productId=G&sku_id=S&serviceAddress=A". The service address
     * must be non-null; gotoServiceTime checks this before calling.
     */
    private String appendOrderParams(String url) {
        return (url + (url.contains("?") ? "&" : "?") + "productId="
                + Uri.encode(String.valueOf(orderData.getGoodsId())) + "&sku_id="
                + Uri.encode(String.valueOf(orderData.getSelectedSkuId())))
                + "&serviceAddress="
                + Uri.encode(String.valueOf(orderData.getServiceAddress().getAllAddress()));
    }

    private void showPayTipDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, 2131165220);
        View dialogView = View.inflate(activity, 2130903313, null);
        ImageView closeView = (ImageView) dialogView.findViewById(2131428690);
        ImageView icon = (ImageView) dialogView.findViewById(2131428687);
        TextView tip = (TextView) dialogView.findViewById(2131428688);
        TextView i_know = (TextView) dialogView.findViewById(2131428689);
        int tipString, icondrawable;
        // Post-paid is checked before the pay way, so a post-paid order gets its own tip whatever
        // its pay way is.
        if (orderData.getOrderConfig().getIsPostPaid() == 1) {
            icondrawable = 2130837997;
            tipString = 2131559832;
        } else if (orderData.getOrderConfig().getPayWay() == 0) {
            icondrawable = 2130837995;
            tipString = 2131559830;
        } else {
            icondrawable = 2130837996;
            tipString = 2131559829;
        }

        icon.setImageResource(icondrawable);
        tip.setText(tipString);
        i_know.setOnClickListener(new DialogCloseListener(this, dialog));
        closeView.setOnClickListener(new DialogHideListener(this, dialog));
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * The price row is hidden only when nothing lowers the price: the payable amount is at least
     * the selected amount and there is neither a voucher nor a promotion.
     */
    private void updatePriceView(CommonCreateOrder orderData) {
        if (orderData.getPayableQuantity() >= orderData.getSelectedAmount()
                && orderData.getVoucher() == null
                && orderData.getPromotionActivity() == null) {
            payLayout.setVisibility(View.GONE);
        } else {
            payLayout.setVisibility(View.VISIBLE);
            priceView.setText(activity.getString(2131559975, CinemaUtils
                    .formatCents(orderData.getPayableQuantity())));
        }
    }

    private void showPriceImage() {
        // Without a config or a price image there is nothing to show, so no dialog opens.
        if (orderData.getOrderConfig() == null
                || TextUtils.isEmpty(orderData.getOrderConfig().getPriceImg()))
            return;

        final Dialog dialog = new Dialog(activity, 2131165323);
        View dialogView = View.inflate(activity, 2130903365, null);
        ImageView closeView = (ImageView) dialogView.findViewById(2131428941);
        ImageView imgView = (ImageView) dialogView.findViewById(2131428942);

        new ImageLoaderBuilder(activity).createLoaderWithOptions(true, 0, 0, 0, -1)
                .displayImage(orderData.getOrderConfig().getPriceImg(), imgView);
        closeView.setOnClickListener(new PriceImageCloseListener(this, dialog));
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Does nothing until the order config has loaded. The current car info goes to the next screen
     * as JSON.
     */
    private void openCarInfo() {
        if (orderData.getOrderConfig() != null) {
            Analytics.onEventWithValue(getActivity(), "cnt_open_goodscorder_car",
                    orderData.getOrderConfig().getAppName() + orderData.getOrderConfig().getName());
            ClickAction clickAction = new ClickAction();
            clickAction.setKey(CarInfoActivity.class.getName());
            ClickParam params = new ClickParam();
            params.putExtra("car_info", TaskRunner.GSON.toJson(orderData.getCarInfo()));
            params.putExtra("cp_id", orderData.getOrderConfig().getAppid());
            params.putExtra("goods_name", orderData.getOrderConfig().getName());
            params.putExtra("goods_provider", orderData.getOrderConfig().getAppName());
            clickAction.setParams(params);
            ServiceNavigator.doClickActionForResult(getActivity(), clickAction, 4);
        }
    }

    /**
     * Keeps the typed quantity between the configured minimum and maximum and keeps the +/-
     * buttons in step. When the text is clamped, setText calls this method again. That second pass
     * finds the value in range and stops, and then the outer call goes on. So a clamp refreshes
     * coupons and price twice. Example: min 1, max 5, input "9". Increase is disabled, the text
     * becomes "5", and on the inner pass decrease is enabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (orderData.getOrderConfig() == null)
            return;
        if (amountEdit == null) {
            return;
        }

        // Moves the cursor to the end. Any failure here is ignored so the range checks below still
        // run.
        try {
            amountEdit.setSelection(s.toString().length());
        } catch (Exception e) {

        }
        // An empty field is left alone so the user can retype. No button changes or price refresh
        // happen until it has text.
        if (!TextUtils.isEmpty(s)) {
            int amount = getAmount();

            if (amount >= orderData.getOrderConfig().getMaximumPurchaseAmount()) {
                increaseButton.setEnabled(false);
                if (amount > orderData.getOrderConfig().getMaximumPurchaseAmount()) {
                    amount = orderData.getOrderConfig().getMaximumPurchaseAmount();
                    amountEdit.setText(String.valueOf(amount));
                }
            }
            if (amount <= orderData.getOrderConfig().getMinimumPurchaseAmount()) {
                decreaseButton.setEnabled(false);
                if (amount < orderData.getOrderConfig().getMinimumPurchaseAmount()) {
                    amount = orderData.getOrderConfig().getMinimumPurchaseAmount();
                    amountEdit.setText(String.valueOf(amount));
                }
            }
            // The checks above only ever disable the buttons. These two turn them back on once the
            // amount has moved away from a bound.
            if (orderData.getOrderConfig().getMinimumPurchaseAmount() < amount) {
                decreaseButton.setEnabled(true);
            }
            if (orderData.getOrderConfig().getMaximumPurchaseAmount() > amount) {
                increaseButton.setEnabled(true);
            }

            refreshCouponsAndPrice();

        }

    }

    /**
     * Returns false when the quantity field was never bound.
     */
    public boolean isAmountEmpty() {
        return (amountEdit != null && TextUtils.isEmpty(amountEdit.getText()));
    }

    public String getDateText() {
        return dateView != null ? dateView.getText().toString() : "";
    }

    /**
     * The total is in cents. Showing it also makes the voucher row visible.
     */
    public void showAmountTotal(int total) {
        String text = activity.getString(2131559701)
                + activity.getString(2131559975, CinemaUtils.formatCents(total));
        amountTotalView.setText(text);
        setCouponVisible(true);

    }

    /**
     * A ViewStub can only be inflated once, and afterwards it is gone from the layout. Call this
     * at most once per layout. It hides the main content and makes the inflated view clickable.
     */
    public void showStubView(View.OnClickListener listener) {
        ViewStub stub = (ViewStub) getActivity().findViewById(2131428194);
        View netView = stub.inflate();
        stub.setVisibility(View.VISIBLE);
        View contentView = getActivity().findViewById(2131428190);
        contentView.setVisibility(View.GONE);

        netView.setOnClickListener(new NetworkCheckClickListener(this, stub, listener));
    }

    /**
     * An empty message shows nothing. The dialog is built on the first call and reused, so the
     * button text and listener from that first call are kept, and later calls only change the
     * message.
     */
    public void showDialogWithButton(String msg, int btnStringRes, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(msg)) {
            if (confirmDialog == null) {
                confirmDialog = ThemeDialogFactory.createDialog(activity, 2131165226);
                confirmDialog.setCancelable(false);
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.setTitle(2131558750);
                confirmDialog.setActionButton(btnStringRes, new DelegatingClickListener(this, onClickListener));
            }
            confirmDialog.setMessage(msg);
            confirmDialog.show();
        }
    }

    public void showConfirmDialog(String msg, View.OnClickListener onClickListener) {
        showDialogWithButton(msg, 2131558781, onClickListener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Sends each clickable entry to its handler by view id. Unknown ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131427533:
                selectAddress();
                break;
            case 2131428105:
                gotoServiceTime();
                break;
            case 2131427893:
                showPriceImage();
                break;
            case 2131427894:
                orderData.openVipHome();
                break;
            case 2131428093:
                openCarInfo();
                break;
            case 2131428096:
                orderData.openStaffSelection();
                break;
            case 2131428108:
                Analytics.onEvent(activity, "cnt_open_createorder_pay_tips");
                showPayTipDialog(activity);
                break;
            case 2131428112:
                orderData.createOrder();
                break;
            default:
                break;
        }

    }

    /**
     * The price remark and promotion go first, then the price row and the pay price.
     */
    protected void refreshViews(CommonCreateOrder orderData) {
        showPriceRemark(orderData);
        showPromotion(orderData);
        updatePriceView(orderData);
        showPayPrice(orderData);
    }

    /**
     * The content view must be set before any findViewById. This method does not assign
     * minAmountView, amountEdit, the +/- buttons or listView; those must be set before
     * setupPurchaseAmount or getListView rely on them.
     */
    protected void initViews(GoodsCreateOrderActivity activity, int layoutId) {
        this.activity = activity;
        activity.setContentView(layoutId);
        this.activity.setTitle(2131559651);
        View launchAddressActivity = activity.findViewById(2131427533);
        launchAddressActivity.setOnClickListener(this);

        View launchTime = activity.findViewById(2131428105);
        bookerView = (TextView) activity.findViewById(2131427534);
        addressView = (TextView) activity.findViewById(2131427535);
        addressHintView = (TextView) activity.findViewById(2131427536);
        launchTime.setOnClickListener(this);
        dateView = (TextView) activity.findViewById(2131428106);
        submitButton = (Button) activity.findViewById(2131428112);
        submitButton.setOnClickListener(this);
        payTipView = (TextView) activity.findViewById(2131428108);
        payLayout = (RelativeLayout) activity.findViewById(2131427890);
        payTipView.setOnClickListener(this);
        remarkEdit = (EditText) activity.findViewById(2131428101);
        remindView = (TextView) activity.findViewById(2131428109);
        customizeContainer = (ViewGroup) activity.findViewById(2131428099);
        promotionLayout = (LinearLayout) activity.findViewById(2131427885);
        priceView = (TextView) activity.findViewById(2131427891);
        payPriceView = (TextView) activity.findViewById(2131428111);
        priceRemarkView = (TextView) activity.findViewById(2131427884);
        // A shared loader for 40dp images, used by loadImage.
        imageLoader = new ImageLoaderBuilder(this.activity).createSizedLoader(
                CommonUtils.dip2px(this.activity.getApplicationContext(), 40.0F), 0, 0);
        infoLayout = (LinearLayout) activity.findViewById(2131428104);
        staffHeadView = (ImageView) activity.findViewById(2131428098);
        staffNameView = (TextView) activity.findViewById(2131428097);
        promotionTitleView = (TextView) activity.findViewById(2131427886);
        promotionTimeView = (TextView) activity.findViewById(2131427887);
        voucherLayout = (RelativeLayout) activity.findViewById(2131427888);
        couponView = (CouponViewGroup) activity.findViewById(2131427703);
        amountTotalView = (TextView) activity.findViewById(2131427889);

        vipPriceView = (TextView) activity.findViewById(2131427894);
        vipPriceView.setOnClickListener(this);
    }

    public void setExtraVisible(boolean b) {
        if (b)
            activity.findViewById(2131428172).setVisibility(View.VISIBLE);
        else
            activity.findViewById(2131428172).setVisibility(View.GONE);
    }

    protected void loadImage(String url, ImageView view) {
        imageLoader.loadImage(url, view, new BlurImageCallback(this));
    }

    /**
     * Builds a new dialog on each call. The image view is optional in the dialog layout, so each
     * lookup is null-checked.
     */
    public void showNoticeDialog(String url, String content) {
        ThemeDialog noticeDialog = ThemeDialogFactory.createDialog(activity, 2131165234);
        View contentView = noticeDialog.getContentView();
        ImageView imageView = null;
        if (contentView != null) {
            imageView = (ImageView) contentView.findViewById(2131428830);
        }
        if (imageView != null) {
            imageView.setImageResource(2130837994);
        }
        noticeDialog.setMessage(content);
        noticeDialog.setActionButton(2131558782, new ThemeActionClickListener(this, noticeDialog,
                url));
        noticeDialog.setCloseListener(new ThemeClickListener(this, noticeDialog));
        noticeDialog.show();
    }

    /**
     * Needs the activity and a loaded config. The result comes back to the activity with request
     * code 1. The id of the current address is passed only when one is set.
     */
    protected void selectAddress() {

        if (activity == null || orderData.getOrderConfig() == null)
            return;

        Intent intent = null;
        intent = new Intent(activity, CommonAddressActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("goods_name", orderData.getOrderConfig().getName());
        intent.putExtra("goods_provider", orderData.getOrderConfig().getAppName());
        if (orderData.getServiceAddress() != null) {
            intent.putExtra("id", orderData.getServiceAddress().getId());
        }
        activity.startActivityForResult(intent, 1);



    }

    /**
     * A null date clears the text. Otherwise the text has the form "unit（label）  packageId".
     * Without a config, the hint and the section title are switched to their other texts.
     */
    public void showDate(Date date, String unit, String packageId) {
        if (date == null) {
            dateView.setText("");
        } else {
            String text = GoodsPriceUtils.formatDateLabelFromMillis(activity, date.getTime());
            dateView.setText(unit + "（" + text + "）" + "  " + packageId);
        }
        if (orderData.getOrderConfig() == null) {
            dateView.setHint(2131560223);
            TextView timeTitle = (TextView) getActivity()
                    .findViewById(2131428888);
            timeTitle.setText(2131559653);
        }
    }

    /**
     * With no address, only the hint is shown and the booker and address lines are hidden.
     */
    public void showAddress(UserServiceAddress address) {
        if (address == null) {
            addressHintView.setText(2131559603);
            bookerView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
        } else {
            String addr = address.getShowAddress();
            String userInfo = address.getBooker() + "  " + address.getMobile();
            bookerView.setText(userInfo);
            addressView.setText(addr);
            addressHintView.setText("");
            bookerView.setVisibility(View.VISIBLE);
            addressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The car entry is always shown and clickable, even when the info is incomplete. Its text is
     * only written when both brand and series are present. For appid 100149 the text is written
     * only when hideName is true.
     */
    protected void showCarInfo(CarInfoBean carInfoBean, boolean hideName) {
        getActivity().findViewById(2131428093).setVisibility(View.VISIBLE);
        getActivity().findViewById(2131428093).setOnClickListener(this);
        if (carInfoBean == null || TextUtils.isEmpty(carInfoBean.getCarBrand())
                || TextUtils.isEmpty(carInfoBean.getSeriesName())) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(carInfoBean.getCarBrand()).append("  ");
        sb.append(carInfoBean.getSeriesName()).append("  ");
        sb.append(carInfoBean.getColor()).append("  ");
        sb.append(carInfoBean.getPlate());
        if (hideName || this.orderData.getOrderConfig().getAppid() != 100149L) {
            ((TextView) getActivity().findViewById(2131428095)).setText(sb.toString());
        }
    }

    /**
     * Changes the config in place. A minimum of 1 or less becomes 1. An unlimited maximum, or one
     * of 0 or Integer.MAX_VALUE, becomes 99999. The text is set before the watcher is attached, so
     * that setText does not trigger afterTextChanged. Each call adds one more watcher and replaces
     * the button listeners, so call it once per screen.
     */
    protected void setupPurchaseAmount(CreateOrderConfig orderConfig) {
        if (orderConfig.getMinimumPurchaseAmount() <= 1) {
            orderConfig.setMinimumPurchaseAmount(1);
            minAmountView.setVisibility(View.GONE);
        } else {
            minAmountView.setVisibility(View.VISIBLE);
            String minAmount = String.format(getActivity().getResources().getString(
                    2131559269), orderConfig.getMinimumPurchaseAmount());
            minAmountView.setText(minAmount);
        }
        if (orderConfig.getIsLimitPurchaseAmount() == 0
                || orderConfig.getMaximumPurchaseAmount() == 0
                || orderConfig.getMaximumPurchaseAmount() == Integer.MAX_VALUE) {
            orderConfig.setMaximumPurchaseAmount(99999);
        }

        if (orderConfig.getIsSupportChooseAmount() == 0
                || orderConfig.getIsPostPaid() == 1) {
            getActivity().findViewById(2131427879).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(2131427879).setVisibility(View.VISIBLE);
        }
        // Example: goodsNum 7, min 2, max 5. goodsNum becomes 5, the field shows "5", decrease is
        // enabled and increase is disabled. With goodsNum 1 and the same bounds, the field shows
        // "2" and decrease is disabled.
        if (orderData.getGoodsNum() > orderConfig.getMinimumPurchaseAmount()) {
            if (orderData.getGoodsNum() > orderConfig.getMaximumPurchaseAmount()) {
                orderData.setGoodsNum(orderConfig.getMaximumPurchaseAmount());
            }
            amountEdit.setText(orderData.getGoodsNum() + "");
            decreaseButton.setEnabled(true);
            if (orderData.getGoodsNum() == orderConfig.getMaximumPurchaseAmount())
                increaseButton.setEnabled(false);
        } else {
            amountEdit.setText(orderConfig.getMinimumPurchaseAmount() + "");
            decreaseButton.setEnabled(false);
        }
        // When min equals max, the quantity is fixed and can never be increased.
        if (orderConfig.getMaximumPurchaseAmount() == orderConfig.getMinimumPurchaseAmount())
            increaseButton.setEnabled(false);
        amountEdit.addTextChangedListener(this);
        increaseButton.setOnClickListener(new IncreaseQuantityListener(this));
        decreaseButton.setOnClickListener(new DecreaseQuantityListener(this));
    }

    public void showCustomizeInfo(CreateOrderConfig orderConfig) {
        CustomizeOrderViewFactory.addCustomizeViews(activity, customizeContainer,
                orderConfig.getCustomizeOrderInfo());
    }

    /**
     * Vouchers apply only to post-paid orders or pay way 0. Otherwise both the coupon view and the
     * voucher row are hidden.
     */
    public void showCoupon(CreateOrderConfig orderConfig, Voucher voucher,
            VoucherCallback callback, long userID, List<String> joinedGoods,
            String allGoods, boolean needRefreshProduct) {
        if (orderConfig.getIsPostPaid() == 1 || orderConfig.getPayWay() == 0) {
            couponView.setupWithVoucher(this.activity, VoucherScope.Self, voucher,
                    callback,
                    this, userID, joinedGoods, false, needRefreshProduct);
        } else {
            couponView.setVisibility(View.GONE);
            setCouponVisible(false);
        }
    }

    /**
     * The price list entry and its neighbour are shown only when a price image exists and set is
     * true.
     */
    public void showPriceListEnter(CreateOrderConfig orderConfig, boolean set) {

        if (orderConfig == null || activity == null)
            return;

        if (TextUtils.isEmpty(orderConfig.getPriceImg())) {
            AppLogger.debug("AbstractGoodsCreateOrderView", "showPriceListEnter: false");
            activity.findViewById(2131427893).setVisibility(View.GONE);
            activity.findViewById(2131427892).setVisibility(View.GONE);
        } else {
            if (!set) {
                activity.findViewById(2131427893).setVisibility(View.GONE);
                activity.findViewById(2131427892).setVisibility(View.GONE);
            } else {
                AppLogger.debug("AbstractGoodsCreateOrderView", "showPriceListEnter: true");
                activity.findViewById(2131427893).setVisibility(View.VISIBLE);
                activity.findViewById(2131427892).setVisibility(View.VISIBLE);
                activity.findViewById(2131427893).setOnClickListener(this);
            }
        }
    }

    /**
     * Warns once when the quantity goes over a promotion limit. A value of 0 or less for remainBuy
     * or remainCapacity means that limit is not checked, and when both are 0 or less no message is
     * shown. When both limits are exceeded, the smaller one is reported. Example: remainBuy 3,
     * capacity 2, quantity 4 gives the stock message with 2. Quantity 3 with the same limits also
     * reports the stock limit of 2.
     */
    public void checkPromotionCapacity(PromotionActivityDto dto, int quantity) {
        if (dto == null)
            return;
        if (promotionShown)
            return;

        String msg = null;
        int remainCapacity = dto.getRemainCapacity();// 促销全部库存
        int remainBuy = GoodsPriceUtils.getUserRemainBuyCount(dto);// 个人剩余可买数
        if (remainBuy > 0 && remainCapacity <= 0) {
            // 用户可购小于购买数
            if (quantity > remainBuy) {
                msg = activity.getString(2131559610,
                        remainBuy);
            }
        } else if (remainBuy <= 0 && remainCapacity > 0) {
            if (quantity > remainCapacity) {
                msg = activity.getString(2131559609,
                        remainCapacity);
            }
        } else if (remainBuy > 0 && remainCapacity > 0) {
            if (quantity > remainBuy && quantity <= remainCapacity) {
                msg = activity.getString(2131559610,
                        remainBuy);
            } else if (quantity <= remainBuy && quantity > remainCapacity) {
                msg = activity.getString(2131559609,
                        remainCapacity);
            } else if (quantity > remainBuy && quantity > remainCapacity) {
                if (remainCapacity < remainBuy) {
                    msg = activity.getString(2131559609,
                            remainCapacity);
                } else {
                    msg = activity.getString(2131559610,
                            remainBuy);
                }
            }
        }

        if (!TextUtils.isEmpty(msg)) {
            ThemeDialog dialog = ThemeDialogFactory.createDialog(activity, 2131165226);
            dialog.setActionButton(2131558781, new ThemeCancelClickListener(this, dialog));
            dialog.setTitle(2131558750);
            dialog.setMessage(msg);
            dialog.show();
            promotionShown = true;
        }
    }

    /**
     * A null dto clears the staff line. Loading shows placeholder text. An empty head url hides
     * the image, and it stays hidden until a later call has a url. Each load builds its own loader
     * and decodes the mask again.
     */
    public void showStaff(ServiceStaffInfoDto dto, boolean loading) {
        if (dto == null) {
            staffHeadView.setImageBitmap(null);
            staffNameView.setText("");
        } else {
            if (loading) {
                staffHeadView.setImageBitmap(null);
                staffNameView.setText(2131559703);
            } else {
                staffNameView.setText(dto.getStaffName());
                String headUrl = dto.getStaffHeadUrl();
                if (TextUtils.isEmpty(headUrl)) {
                    staffHeadView.setVisibility(View.GONE);
                } else {
                    staffHeadView.setVisibility(View.VISIBLE);
                    DataLoader imageLoader = new ImageLoaderBuilder(
                            getActivity())
                            .createLoaderWithDefault(true, false,
                                    2130837685);
                    Bitmap mask = BitmapFactory.decodeResource(getActivity().getResources(),
                            2130838013);
                    imageLoader.loadImage(headUrl, staffHeadView, new TintImageCallback(this, mask));
                }
            }
        }
    }

    /**
     * The remark row is shown only when the config asks for a user remark. A custom placeholder
     * replaces the hint only when it is non-empty.
     */
    public void showRemarkInput(CreateOrderConfig orderConfig) {
        if (orderConfig != null && orderConfig.getIsNeedUserExtraRemark() != 0) {
            if (!TextUtils.isEmpty(orderConfig.getRemarkPlaceholder())) {
                remarkEdit.setHint(orderConfig.getRemarkPlaceholder());
            }
            getActivity().findViewById(2131428100).setVisibility(View.VISIBLE);
        } else {
            getActivity().findViewById(2131428100).setVisibility(View.GONE);
        }
    }

    /**
     * The VIP row is hidden when there is no goods entry or the saving text comes back empty.
     */
    public void showVipPrice(VipRechargeGoodsVo goodsVo) {
        if (goodsVo == null) {
            vipPriceView.setVisibility(View.GONE);
        } else {
            CharSequence vipText = GoodsPriceUtils.buildSavingText(activity,
                    goodsVo.getSale_price(), goodsVo.getReal_value(),
                    orderData.getPayableQuantity());
            if (TextUtils.isEmpty(vipText)) {
                vipPriceView.setVisibility(View.GONE);
            } else {
                vipPriceView.setText(vipText);
                vipPriceView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The config must be non-null. Only pay way 0 on an order that is not post-paid shows a price.
     * Its first character is drawn at 16dp and the rest at 24dp, and the submit button gets its
     * pay text. Otherwise a fixed text is shown and the submit text is left unchanged.
     */
    protected void showPayPrice(CommonCreateOrder orderData) {
        CreateOrderConfig orderConfig = orderData.getOrderConfig();
        if (orderConfig.getPayWay() == 0
                && orderConfig.getIsPostPaid() != 1) {
            String priceString = activity.getString(2131559975,
                    CinemaUtils.formatCents(orderData.getPayableQuantity()));
            Spannable spannable = new SpannableString(priceString);
            spannable.setSpan(new AbsoluteSizeSpan(24, true), 1,
                    priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            payPriceView.setText(spannable);
            setSubmitText(true);
        } else {
            payPriceView.setText(2131559552);
        }
        payPriceView.setVisibility(View.VISIBLE);
    }

    /**
     * The capacity check uses the current quantity before the price is refreshed. Any quantity
     * change clears the chosen staff, so staff must be picked again.
     */
    protected void refreshCouponsAndPrice() {
        if (couponView != null && orderData.getPromotionActivity() != null) {
            couponView.setDefaultNoReject(true);
        }
        checkPromotionCapacity(orderData.getPromotionActivity(),
                orderData.getQuantity());
        orderData.refreshPrice();
        orderData.setServiceStaffInfo(null); // 清空指定服务人员
        showStaff(null, false);
    }

    public void setCouponVisible(boolean b) {
        if (b) {
            voucherLayout.setVisibility(View.VISIBLE);
        } else {
            voucherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A disabled button is also made unclickable and dimmed to 30% alpha.
     */
    public void setSubmitEnabled(boolean b) {
        submitButton.setEnabled(b);
        submitButton.setClickable(b);
        if (b) {
            submitButton.setAlpha(1f);
        } else {
            submitButton.setAlpha(0.3f);
        }
    }

    protected void setSubmitText(boolean purePay) {
        if (purePay) {
            submitButton.setText(2131559564);
        } else {
            submitButton.setText(2131559650);
        }
    }

    public void setCouponRefresh(boolean b) {
        if (couponView != null) {
            couponView.setNeedRefreshProduct(b);
        }
    }

    /**
     * The event is logged even when no address is set, and then only a toast is shown. Package
     * goods with a service-time url open that web page and stop there. All others open the native
     * picker with a 7-day range and the quantity as a string.
     */
    protected void gotoServiceTime() {
        if (orderData.getOrderConfig() != null) {
            Analytics.onEventWithValue(getActivity(), "cnt_open_goodscorder_time",
                    orderData.getOrderConfig().getAppName() + orderData.getOrderConfig().getName());
        }
        if (orderData.getServiceAddress() == null)
            ToastUtil
                    .showShortToast(getActivity(), 2131559603);
        else {
            if (orderData.getOrderConfig() != null
                    && orderData.getOrderConfig().isPackageGoods()) {
                String url = orderData.getOrderConfig().getServiceTimeH5Url();
                if (!TextUtils.isEmpty(url)) {
                    ServiceNavigator.startDetailPageWithService(getActivity(),
                            getActivity().getString(2131559012),
                            appendOrderParams(url), 6);
                    return;
                }
            }
            ClickAction clickAction = ClickAction.newInstance();
            clickAction.setKey(ServiceTimeActivity.class.getName());
            clickAction.getParams().putExtra("service_city",
                    orderData.getServiceAddress().getCity());
            clickAction.getParams().putExtra("service_area",
                    orderData.getServiceAddress().getArea());
            clickAction.getParams().putExtra("service_addr",
                    orderData.getServiceAddress().getAllAddress());
            clickAction.getParams().putExtra("service_addr_lon",
                    orderData.getServiceAddress().getLongitude());
            clickAction.getParams().putExtra("service_addr_lat",
                    orderData.getServiceAddress().getLatitude());
            clickAction.getParams().putExtra("service_quantity", "" + orderData.getQuantity());
            clickAction.getParams().putExtra("service_day_num", "7");
            clickAction.getParams().putExtra("order_config",
                    TaskRunner.GSON.toJson(orderData.getOrderConfig()));
            clickAction.getParams().putExtra("selected_sku_id", orderData.getSelectedSkuId());
            ServiceNavigator.doClickActionForResult(getActivity(), clickAction, 2);

        }

    }

    public void hideServiceTimeEntry() {
        getActivity().findViewById(2131428105).setVisibility(View.GONE);
    }

    public void showExtraEntry() {
        getActivity().findViewById(2131428096).setVisibility(View.VISIBLE);
        getActivity().findViewById(2131428096).setOnClickListener(this);
    }

    public void hideExtraEntry() {
        getActivity().findViewById(2131428096).setVisibility(View.GONE);
    }

    public void showRemind(CreateOrderConfig orderConfig) {
        if (!TextUtils.isEmpty(orderConfig.getRemindMsg())) {
            remindView.setText(orderConfig.getRemindMsg());
            remindView.setVisibility(View.VISIBLE);
        } else {
            remindView.setVisibility(View.GONE);
        }
    }

    public String getRemark() {
        return remarkEdit.getText().toString();
    }

    protected void showPriceRemark(CommonCreateOrder order) {
        if (TextUtils.isEmpty(order.getOrderConfig().getPriceRemark())) {
            priceRemarkView
                    .setText(activity.getString(2131559975, CinemaUtils
                            .formatCents(order.getSelectedAmount())));
        } else {
            priceRemarkView.setText(order.getOrderConfig().getPriceRemark());
        }
    }

    protected void showPromotion(CommonCreateOrder order) {
        PromotionActivityDto promotionActivityDto = order.getPromotionActivity();
        if (promotionActivityDto == null) {
            promotionLayout.setVisibility(View.GONE);
        } else {
            String[] promotionInfo = GoodsPriceUtils.describePromotion(
                    getActivity(), promotionActivityDto);
            promotionTitleView.setText(getActivity().getString(
                    2131558800, promotionInfo[0]));
            String timeDesc = getActivity().getString(2131559701)
                    + getActivity().getString(2131559975,
                            CinemaUtils.formatCents(GoodsPriceUtils.calcDiscountAmount(order.getOrderConfig().getFinalFavPrice(order.getSelectedSkuId()), order.getQuantity(), promotionActivityDto)));
            promotionTimeView.setText(timeDesc);
            promotionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first two comma-separated entries are shown. Any further entries are ignored, and
     * views for missing entries are left as they were.
     */
    public void showSupportInfo(CreateOrderConfig orderConfig) {
        if (!TextUtils.isEmpty(orderConfig.getSupportInfo())) {
            String[] supports = orderConfig.getSupportInfo().split(",");
            if (supports.length >= 1) {
                activity.findViewById(2131428188).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(2131428188)).setText(supports[0]);
            }
            if (supports.length >= 2) {
                activity.findViewById(2131428189).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(2131428189)).setText(supports[1]);
            }
        }

    }

    /**
     * Voucher loading shows the loading dialog, and onVoucherChanged dismisses it unless the
     * activity is finishing.
     */
    @Override
    public void onLoadStarted() {
        if (activity != null) {
            activity.showLoadingDialog();
        }
    }

    public GoodsCreateOrderActivity getActivity() {
        return activity;
    }

    public void reloadCoupon() {
        if (activity != null) {
            activity.showLoadingDialog();
        }
    }

    public void refreshOrder() {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onVoucherChanged() {
        if (activity != null && !activity.isFinishing()) {
            activity.dismissLoadingDialog();
        }
    }

    /**
     * Returns 1 when the field is unbound and turns a parsed 0 into 1, so callers never get 0.
     */
    public int getAmount() {
        int amount = 1;
        if (amountEdit != null) {
            amount = NumberUtil.toInt(amountEdit.getText().toString().trim());
        }
        if (amount == 0) {
            amount = 1;
        }
        return amount;
    }

    public String getDateValue() {
        return dateView.getText().toString();
    }

    public void setListVisible(boolean b) {
        if (activity != null) {
            if (b) {
                activity.findViewById(2131427895).setVisibility(
                        View.VISIBLE);
            } else {
                activity.findViewById(2131427895).setVisibility(
                        View.GONE);
            }
        }
    }

    /**
     * An INVISIBLE coupon view still counts as shown, because only GONE hides it.
     */
    public boolean isCouponShown() {
        return couponView != null && couponView.getVisibility() != View.GONE;
    }

    public void refresh() {
        refreshOrder();
    }

    /**
     * Looked up on first use and cached after that.
     */
    public ListView getListView() {
        if (listView == null) {
            listView = (ListView) activity.findViewById(2131427895);
        }
        return listView;
    }

    /**
     * Post-paid is checked first, as in the tip dialog. A pay way other than 0 also hides the
     * price row. Whether the extra row is visible depends on automatic time selection.
     */
    public void showPayType(CreateOrderConfig orderConfig) {
        if (orderConfig.getIsPostPaid() == 1) {
            payTipView.setText(2131559636);
            setSubmitText(false);
        } else {
            if (orderConfig.getPayWay() == 0) {
                payTipView.setText(2131559634);
            } else {
                setSubmitText(false);
                payLayout.setVisibility(View.GONE);
                payTipView.setText(2131559633);
            }
        }
        setExtraVisible(orderData.isAutoSelectTime());
    }

}
