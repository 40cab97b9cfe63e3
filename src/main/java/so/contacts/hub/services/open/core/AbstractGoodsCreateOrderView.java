/*
 * Runs the order-creation screen for a goods purchase. It binds the layout views and shows the
 * address, time, quantity, price, promotion, voucher, staff and payment state held by a shared
 * CommonCreateOrder, and it passes user actions back to that object. initViews must run first,
 * because it sets the content view and the activity reference that most other methods read.
 * Subclasses supply bindConfig. A quantity edit goes through afterTextChanged, which clamps the
 * value and calls refreshCouponsAndPrice, and that asks the order to recompute its price. Taps on
 * the registered rows reach onClick, which opens the address, time, car, staff or price screens,
 * or submits through orderData.createOrder.
 */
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

import so.contacts.hub.R;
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
 * One object plays three roles: the text watcher for the quantity field, the click handler for
 * every row it registers, and the VoucherChangeListener handed to the coupon widget in showCoupon.
 */
abstract public class  AbstractGoodsCreateOrderView implements TextWatcher,
        View.OnClickListener, VoucherChangeListener {
    protected GoodsCreateOrderActivity activity;
    protected TextView bookerView;
    protected TextView addressView;
    protected TextView addressHintView;
    protected TextView dateView;
    /**
     * Not looked up in initViews. setupPurchaseAmount dereferences it, so it must be assigned
     * before that method runs.
     */
    protected TextView minAmountView;
    protected TextView priceView;
    private TextView vipPriceView;
    protected TextView payPriceView;
    protected TextView payTipView;
    protected TextView promotionTitleView;
    protected TextView promotionTimeView;
    protected Button submitButton;
    /**
     * Stays null until the first call to getListView, which looks it up once and caches it.
     */
    protected ListView listView;
    /**
     * initViews does not assign this field, increaseButton or decreaseButton. setupPurchaseAmount
     * uses all three without null checks, so they must be set before it runs. afterTextChanged and
     * getAmount tolerate a null field.
     */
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
    /**
     * Holds the order state this view reads and writes. Price, voucher, promotion, quantity,
     * address and config all come from it, and actions such as createOrder and refreshPrice are
     * delegated to it.
     */
    protected CommonCreateOrder orderData;
    /**
     * Built in initViews with a 40dp size. loadImage uses it. showStaff builds its own loader
     * instead.
     */
    protected DataLoader imageLoader;
    /**
     * Created on the first non-empty message and then reused. Later calls only replace the message
     * and show it again, so the button text and listener from that first call stay in place.
     */
    protected ThemeDialog confirmDialog;
    /**
     * Set once a capacity dialog has been shown. After that, checkPromotionCapacity returns at
     * once, so each instance shows at most one such dialog.
     */
    private boolean promotionShown = false;

    public AbstractGoodsCreateOrderView(CommonCreateOrder createOrder) {
        orderData = createOrder;
    }

    protected abstract void bindConfig(CreateOrderConfig orderConfig);

    /**
     * Starts a query with '?', or joins an existing one with '&'. Values are URL-encoded.
     * Example: "u" gives "u?productId=G&sku_id=S&serviceAddress=A". The service address
     * must be non-null; gotoServiceTime checks this before calling.
     */
    private String appendOrderParams(String url) {
        // The parentheses only group the string concatenation. Every value goes through
        // String.valueOf before encoding, so a null id becomes the text "null" and does not throw.
        return (url + (url.contains("?") ? "&" : "?") + "productId="
                + Uri.encode(String.valueOf(orderData.getGoodsId())) + "&sku_id="
                + Uri.encode(String.valueOf(orderData.getSelectedSkuId())))
                + "&serviceAddress="
                + Uri.encode(String.valueOf(orderData.getServiceAddress().getAllAddress()));
    }

    private void showPayTipDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Ptui_Dialog);
        View dialogView = View.inflate(activity, R.layout.dratavia_pay_way_intro_dialog, null);
        ImageView closeView = (ImageView) dialogView.findViewById(R.id.dratavia_pay_intro_close);
        ImageView icon = (ImageView) dialogView.findViewById(R.id.dratavia_pay_intro_img);
        TextView tip = (TextView) dialogView.findViewById(R.id.dratavia_pay_intro_msg);
        TextView i_know = (TextView) dialogView.findViewById(R.id.dratavia_pay_intro_ok);
        int tipString, icondrawable;
        // Postpaid is checked before pay way. A config with isPostPaid 1 and payWay 0 gets the
        // postpaid picture and text, not the online ones.
        if (orderData.getOrderConfig().getIsPostPaid() == 1) {
            icondrawable = R.drawable.dratavia_img_popup_pay3;
            tipString = R.string.dratavia_pay_postpaid_tip;
        } else if (orderData.getOrderConfig().getPayWay() == 0) {
            icondrawable = R.drawable.dratavia_img_popup_pay1;
            tipString = R.string.dratavia_pay_online_tip;
        } else {
            icondrawable = R.drawable.dratavia_img_popup_pay2;
            tipString = R.string.dratavia_pay_offline_tip;
        }

        icon.setImageResource(icondrawable);
        tip.setText(tipString);
        // The two listeners are separate classes, each given this view and the dialog to act on.
        i_know.setOnClickListener(new DialogCloseListener(this, dialog));
        closeView.setOnClickListener(new DialogHideListener(this, dialog));
        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void updatePriceView(CommonCreateOrder orderData) {
        // Hides the payable row only when nothing lowers the price: the payable value is at least
        // the selected amount, and there is neither a voucher nor a promotion. For example,
        // payable 5000 and selected 5000 with no voucher hides the row. The same figures with a
        // voucher show the row with the formatted 5000.
        if (orderData.getPayableQuantity() >= orderData.getSelectedAmount()
                && orderData.getVoucher() == null
                && orderData.getPromotionActivity() == null) {
            payLayout.setVisibility(View.GONE);
        } else {
            payLayout.setVisibility(View.VISIBLE);
            priceView.setText(activity.getString(R.string.dratavia_rmb_space, CinemaUtils
                    .formatCents(orderData.getPayableQuantity())));
        }
    }

    private void showPriceImage() {
        // Returns quietly when there is no config or no price image. showPriceListEnter hides the
        // entry in that case anyway.
        if (orderData.getOrderConfig() == null
                || TextUtils.isEmpty(orderData.getOrderConfig().getPriceImg()))
            return;

        final Dialog dialog = new Dialog(activity, R.style.Theme_Ptui_TransparentFullscreenDialog);
        View dialogView = View.inflate(activity, R.layout.dratavia_show_price_list_dialog, null);
        ImageView closeView = (ImageView) dialogView.findViewById(R.id.show_price_list_close_image);
        ImageView imgView = (ImageView) dialogView.findViewById(R.id.show_price_list_image);

        // Each tap builds a new loader and a new dialog, so nothing is cached between taps.
        new ImageLoaderBuilder(activity).createLoaderWithOptions(true, 0, 0, 0, -1)
                .displayImage(orderData.getOrderConfig().getPriceImg(), imgView);
        closeView.setOnClickListener(new PriceImageCloseListener(this, dialog));
        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void openCarInfo() {
        // Without a config, nothing happens, including the analytics event.
        if (orderData.getOrderConfig() != null) {
            Analytics.onEventWithValue(getActivity(), "cnt_open_goodscorder_car",
                    orderData.getOrderConfig().getAppName() + orderData.getOrderConfig().getName());
            ClickAction clickAction = new ClickAction();
            clickAction.setKey(CarInfoActivity.class.getName());
            ClickParam params = new ClickParam();
            // The current car info is sent as JSON so the car screen can start from it. A null car
            // info is serialized by Gson rather than skipped.
            params.putExtra("car_info", TaskRunner.GSON.toJson(orderData.getCarInfo()));
            params.putExtra("cp_id", orderData.getOrderConfig().getAppid());
            params.putExtra("goods_name", orderData.getOrderConfig().getName());
            params.putExtra("goods_provider", orderData.getOrderConfig().getAppName());
            clickAction.setParams(params);
            ServiceNavigator.doClickActionForResult(getActivity(), clickAction, 4);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Returns early until a config exists and the quantity field is bound, because the limits
        // below come from the config.
        if (orderData.getOrderConfig() == null)
            return;
        if (amountEdit == null) {
            return;
        }

        // Moves the cursor to the end of the text after each edit. Any exception from setSelection
        // is swallowed so the clamping below still runs.
        try {
            amountEdit.setSelection(s.toString().length());
        } catch (Exception e) {

        }
        // Empty text, such as a cleared field, skips clamping and refresh entirely. The buttons
        // keep their previous state.
        if (!TextUtils.isEmpty(s)) {
            int amount = getAmount();

            // Example with max 10 and the user typing 15: increase is disabled, amount becomes 10,
            // and setText("10") fires this watcher again. That nested pass sees 10 and refreshes,
            // then this pass continues with 10 and refreshes once more.
            if (amount >= orderData.getOrderConfig().getMaximumPurchaseAmount()) {
                increaseButton.setEnabled(false);
                if (amount > orderData.getOrderConfig().getMaximumPurchaseAmount()) {
                    amount = orderData.getOrderConfig().getMaximumPurchaseAmount();
                    amountEdit.setText(String.valueOf(amount));
                }
            }
            // Mirrors the upper bound. With min 2 and the user typing 1, decrease is disabled and
            // the text is reset to "2". Since getAmount maps 0 to 1, typing "0" is also clamped up
            // from 1.
            if (amount <= orderData.getOrderConfig().getMinimumPurchaseAmount()) {
                decreaseButton.setEnabled(false);
                if (amount < orderData.getOrderConfig().getMinimumPurchaseAmount()) {
                    amount = orderData.getOrderConfig().getMinimumPurchaseAmount();
                    amountEdit.setText(String.valueOf(amount));
                }
            }
            // Re-enables the buttons once the value leaves a bound. Both checks are strict, so at
            // exactly min or max the matching button stays disabled.
            if (orderData.getOrderConfig().getMinimumPurchaseAmount() < amount) {
                decreaseButton.setEnabled(true);
            }
            if (orderData.getOrderConfig().getMaximumPurchaseAmount() > amount) {
                increaseButton.setEnabled(true);
            }

            refreshCouponsAndPrice();

        }

    }

    public boolean isAmountEmpty() {
        // Returns false when the field was never bound, so callers cannot tell "not shown" from
        // "filled".
        return (amountEdit != null && TextUtils.isEmpty(amountEdit.getText()));
    }

    public String getDateText() {
        return dateView != null ? dateView.getText().toString() : "";
    }

    public void showAmountTotal(int total) {
        // Writes a minus sign followed by the formatted total. It also forces the voucher row
        // visible, so callers need not call setCouponVisible themselves.
        String text = activity.getString(R.string.dratavia_open_minus)
                + activity.getString(R.string.dratavia_rmb_space, CinemaUtils.formatCents(total));
        amountTotalView.setText(text);
        setCouponVisible(true);

    }

    public void showStubView(View.OnClickListener listener) {
        // A ViewStub can be inflated only once, so this path assumes the error view has not been
        // shown before in this layout.
        ViewStub stub = (ViewStub) getActivity().findViewById(R.id.dratavia_exception_container);
        View netView = stub.inflate();
        stub.setVisibility(View.VISIBLE);
        View contentView = getActivity().findViewById(R.id.dratavia_normal_container);
        contentView.setVisibility(View.GONE);

        // The listener gets the stub and the caller's listener, so the error view can be taken
        // down and the caller can retry.
        netView.setOnClickListener(new NetworkCheckClickListener(this, stub, listener));
    }

    public void showDialogWithButton(String msg, int btnStringRes, View.OnClickListener onClickListener) {
        // An empty or null message shows nothing and leaves confirmDialog untouched.
        if (!TextUtils.isEmpty(msg)) {
            if (confirmDialog == null) {
                confirmDialog = ThemeDialogFactory.createDialog(activity, R.style.Theme_Ptui_Dialog_Ok);
                // The dialog can be dismissed only through its action button, not by back or by
                // touching outside.
                confirmDialog.setCancelable(false);
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.setTitle(R.string.dratavia_common_prompt);
                confirmDialog.setActionButton(btnStringRes, new DelegatingClickListener(this, onClickListener));
            }
            confirmDialog.setMessage(msg);
            confirmDialog.show();
        }
    }

    public void showConfirmDialog(String msg, View.OnClickListener onClickListener) {
        showDialogWithButton(msg, R.string.dratavia_confirm, onClickListener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {
        // Only views that had setOnClickListener(this) reach here. Those calls are in initViews,
        // showCarInfo, showExtraEntry and showPriceListEnter. Any other id is ignored.
        switch (v.getId()) {
            case R.id.address_layout:
                selectAddress();
                break;
            case R.id.address_time_layout:
                gotoServiceTime();
                break;
            case R.id.show_price_tv:
                showPriceImage();
                break;
            case R.id.dratavia_recommend_guide_dec:
                orderData.openVipHome();
                break;
            case R.id.car_layout:
                openCarInfo();
                break;
            case R.id.waiter_layout:
                orderData.openStaffSelection();
                break;
            case R.id.dratavia_pay_way_text:
                Analytics.onEvent(activity, "cnt_open_createorder_pay_tips");
                showPayTipDialog(activity);
                break;
            case R.id.create_order_bt:
                orderData.createOrder();
                break;
            default:
                break;
        }

    }

    protected void refreshViews(CommonCreateOrder orderData) {
        // Order matters for payLayout. updatePriceView may show it again after showPayType hid it
        // for offline payment. All four steps read orderData.getOrderConfig() without a null
        // check, so a config must already be set.
        showPriceRemark(orderData);
        showPromotion(orderData);
        updatePriceView(orderData);
        showPayPrice(orderData);
    }

    protected void initViews(GoodsCreateOrderActivity activity, int layoutId) {
        this.activity = activity;
        // setContentView has to come before any findViewById below, or every lookup would return
        // null.
        activity.setContentView(layoutId);
        this.activity.setTitle(R.string.dratavia_open_goods_reserve_title);
        View launchAddressActivity = activity.findViewById(R.id.address_layout);
        launchAddressActivity.setOnClickListener(this);

        View launchTime = activity.findViewById(R.id.address_time_layout);
        bookerView = (TextView) activity.findViewById(R.id.name_tv);
        addressView = (TextView) activity.findViewById(R.id.address_tv);
        addressHintView = (TextView) activity.findViewById(R.id.address_hint_tv);
        launchTime.setOnClickListener(this);
        dateView = (TextView) activity.findViewById(R.id.time_tv);
        submitButton = (Button) activity.findViewById(R.id.create_order_bt);
        submitButton.setOnClickListener(this);
        payTipView = (TextView) activity.findViewById(R.id.dratavia_pay_way_text);
        payLayout = (RelativeLayout) activity.findViewById(R.id.final_price_layout);
        payTipView.setOnClickListener(this);
        remarkEdit = (EditText) activity.findViewById(R.id.require_tv);
        remindView = (TextView) activity.findViewById(R.id.remind_msg_tv);
        customizeContainer = (ViewGroup) activity.findViewById(R.id.custom_layout);
        promotionLayout = (LinearLayout) activity.findViewById(R.id.promotion_layout);
        priceView = (TextView) activity.findViewById(R.id.current_price_tv);
        payPriceView = (TextView) activity.findViewById(R.id.create_order_way_tip);
        priceRemarkView = (TextView) activity.findViewById(R.id.goods_price_tv);
        // Head images loaded through loadImage are sized to 40dp converted to pixels for this
        // device.
        imageLoader = new ImageLoaderBuilder(this.activity).createSizedLoader(
                CommonUtils.dip2px(this.activity.getApplicationContext(), 40.0F), 0, 0);
        infoLayout = (LinearLayout) activity.findViewById(R.id.dratavia_goods_img_layout);
        staffHeadView = (ImageView) activity.findViewById(R.id.waiter_icon_iv);
        staffNameView = (TextView) activity.findViewById(R.id.waiter_name_tv);
        promotionTitleView = (TextView) activity.findViewById(R.id.promotion_itemname);
        promotionTimeView = (TextView) activity.findViewById(R.id.promotion_price_tv);
        voucherLayout = (RelativeLayout) activity.findViewById(R.id.coupon_price_area);
        couponView = (CouponViewGroup) activity.findViewById(R.id.coupon_layout);
        amountTotalView = (TextView) activity.findViewById(R.id.coupon_price_tv);

        vipPriceView = (TextView) activity.findViewById(R.id.dratavia_recommend_guide_dec);
        vipPriceView.setOnClickListener(this);
    }

    public void setExtraVisible(boolean b) {
        // showPayType drives this from orderData.isAutoSelectTime(), so the pay-way block is shown
        // only when the time is chosen automatically.
        if (b)
            activity.findViewById(R.id.dratavia_pay_way_layout).setVisibility(View.VISIBLE);
        else
            activity.findViewById(R.id.dratavia_pay_way_layout).setVisibility(View.GONE);
    }

    protected void loadImage(String url, ImageView view) {
        imageLoader.loadImage(url, view, new BlurImageCallback(this));
    }

    public void showNoticeDialog(String url, String content) {
        // Builds a new dialog on every call. The picture is set only if the dialog's content view
        // contains the expected ImageView.
        ThemeDialog noticeDialog = ThemeDialogFactory.createDialog(activity, R.style.Theme_Ptui_Dialog_SecondKillException);
        View contentView = noticeDialog.getContentView();
        ImageView imageView = null;
        if (contentView != null) {
            imageView = (ImageView) contentView.findViewById(R.id.dratavia_second_kill_img);
        }
        if (imageView != null) {
            imageView.setImageResource(R.drawable.dratavia_img_popup_2);
        }
        noticeDialog.setMessage(content);
        // The action listener keeps the url for use when the button is tapped. The close listener
        // gets only the dialog.
        noticeDialog.setActionButton(R.string.dratavia_confirm_i_know, new ThemeActionClickListener(this, noticeDialog,
                url));
        noticeDialog.setCloseListener(new ThemeClickListener(this, noticeDialog));
        noticeDialog.show();
    }

    protected void selectAddress() {

        // Returns early until initViews has run and a config exists, because the extras below read
        // goods name and provider from the config.
        if (activity == null || orderData.getOrderConfig() == null)
            return;

        Intent intent = null;
        intent = new Intent(activity, CommonAddressActivity.class);
        // A current address id is passed only when one is already chosen, letting the address
        // screen know the present selection. The result comes back with request code 1.
        intent.putExtra("from", 1);
        intent.putExtra("goods_name", orderData.getOrderConfig().getName());
        intent.putExtra("goods_provider", orderData.getOrderConfig().getAppName());
        if (orderData.getServiceAddress() != null) {
            intent.putExtra("id", orderData.getServiceAddress().getId());
        }
        activity.startActivityForResult(intent, 1);



    }

    public void showDate(Date date, String unit, String packageId) {
        // A null date clears the text. Otherwise the format is unit, the date label in full-width
        // parentheses, two spaces, then packageId. For example, unit "U", label "L" and packageId
        // "P" give "U（L）  P".
        if (date == null) {
            dateView.setText("");
        } else {
            String text = GoodsPriceUtils.formatDateLabelFromMillis(activity, date.getTime());
            dateView.setText(unit + "（" + text + "）" + "  " + packageId);
        }
        // The hint and the time title are set only while there is no config.
        if (orderData.getOrderConfig() == null) {
            dateView.setHint(R.string.dratavia_time_tv_hint);
            TextView timeTitle = (TextView) getActivity()
                    .findViewById(R.id.dratavia_service_time_tv);
            timeTitle.setText(R.string.dratavia_open_goods_servicetime);
        }
    }

    public void showAddress(UserServiceAddress address) {
        // A null address shows the input prompt in the hint view and hides the booker and address
        // lines. A real address fills both lines and blanks the hint.
        if (address == null) {
            addressHintView.setText(R.string.dratavia_open_goods_input_address);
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

    protected void showCarInfo(CarInfoBean carInfoBean, boolean hideName) {
        // The row is shown and made clickable before the data check, so the user can open the car
        // screen even when brand or series is still missing.
        getActivity().findViewById(R.id.car_layout).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.car_layout).setOnClickListener(this);
        if (carInfoBean == null || TextUtils.isEmpty(carInfoBean.getCarBrand())
                || TextUtils.isEmpty(carInfoBean.getSeriesName())) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(carInfoBean.getCarBrand()).append("  ");
        sb.append(carInfoBean.getSeriesName()).append("  ");
        sb.append(carInfoBean.getColor()).append("  ");
        sb.append(carInfoBean.getPlate());
        // The info text is written when hideName is true or when the config's app id differs from
        // 100149. Otherwise the row keeps its existing text. This line reads orderData's config,
        // not the parameter.
        if (hideName || this.orderData.getOrderConfig().getAppid() != 100149L) {
            ((TextView) getActivity().findViewById(R.id.car_tv_infomation)).setText(sb.toString());
        }
    }

    protected void setupPurchaseAmount(CreateOrderConfig orderConfig) {
        // Minimums of 1 or less are rewritten to 1 and the hint is hidden. For example, min 0
        // becomes 1, and min 3 shows the limit text formatted with 3.
        if (orderConfig.getMinimumPurchaseAmount() <= 1) {
            orderConfig.setMinimumPurchaseAmount(1);
            minAmountView.setVisibility(View.GONE);
        } else {
            minAmountView.setVisibility(View.VISIBLE);
            String minAmount = String.format(getActivity().getResources().getString(
                    R.string.dratavia_limit_buy), orderConfig.getMinimumPurchaseAmount());
            minAmountView.setText(minAmount);
        }
        // An unlimited flag of 0, a max of 0, or Integer.MAX_VALUE all become 99999. This gives
        // later comparisons a finite cap.
        if (orderConfig.getIsLimitPurchaseAmount() == 0
                || orderConfig.getMaximumPurchaseAmount() == 0
                || orderConfig.getMaximumPurchaseAmount() == Integer.MAX_VALUE) {
            orderConfig.setMaximumPurchaseAmount(99999);
        }

        if (orderConfig.getIsSupportChooseAmount() == 0
                || orderConfig.getIsPostPaid() == 1) {
            getActivity().findViewById(R.id.product_container_rl).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.product_container_rl).setVisibility(View.VISIBLE);
        }
        // Starts from the order's goods count clamped to the bounds. With min 2, max 5 and
        // goodsNum 8, goodsNum is set to 5, the text is "5", decrease is enabled and increase is
        // disabled. With goodsNum 1, the text is "2" and decrease is disabled.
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
        // When min equals max, the quantity is fixed, so increase is turned off even in the first
        // branch above.
        if (orderConfig.getMaximumPurchaseAmount() == orderConfig.getMinimumPurchaseAmount())
            increaseButton.setEnabled(false);
        // The watcher is added only after the initial setText, so setting up the field does not
        // trigger afterTextChanged or a price refresh.
        amountEdit.addTextChangedListener(this);
        increaseButton.setOnClickListener(new IncreaseQuantityListener(this));
        decreaseButton.setOnClickListener(new DecreaseQuantityListener(this));
    }

    public void showCustomizeInfo(CreateOrderConfig orderConfig) {
        CustomizeOrderViewFactory.addCustomizeViews(activity, customizeContainer,
                orderConfig.getCustomizeOrderInfo());
    }

    public void showCoupon(CreateOrderConfig orderConfig, Voucher voucher,
            VoucherCallback callback, long userID, List<String> joinedGoods,
            String allGoods, boolean needRefreshProduct) {
        // Vouchers apply only when the order is postpaid or paid online. For prepaid offline
        // orders, both the widget and the voucher row are hidden.
        if (orderConfig.getIsPostPaid() == 1 || orderConfig.getPayWay() == 0) {
            // Passing this registers the view as the VoucherChangeListener, so onLoadStarted and
            // onVoucherChanged show and dismiss the loading dialog around voucher loads.
            couponView.setupWithVoucher(this.activity, VoucherScope.Self, voucher,
                    callback,
                    this, userID, joinedGoods, false, needRefreshProduct);
        } else {
            couponView.setVisibility(View.GONE);
            setCouponVisible(false);
        }
    }

    public void showPriceListEnter(CreateOrderConfig orderConfig, boolean set) {

        if (orderConfig == null || activity == null)
            return;

        // The entry and its divider appear only when the config has a price image and set is true.
        // The click listener is attached only in that visible case.
        if (TextUtils.isEmpty(orderConfig.getPriceImg())) {
            AppLogger.debug("AbstractGoodsCreateOrderView", "showPriceListEnter: false");
            activity.findViewById(R.id.show_price_tv).setVisibility(View.GONE);
            activity.findViewById(R.id.dratavia_show_price_tv_divider).setVisibility(View.GONE);
        } else {
            if (!set) {
                activity.findViewById(R.id.show_price_tv).setVisibility(View.GONE);
                activity.findViewById(R.id.dratavia_show_price_tv_divider).setVisibility(View.GONE);
            } else {
                AppLogger.debug("AbstractGoodsCreateOrderView", "showPriceListEnter: true");
                activity.findViewById(R.id.show_price_tv).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.dratavia_show_price_tv_divider).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.show_price_tv).setOnClickListener(this);
            }
        }
    }

    public void checkPromotionCapacity(PromotionActivityDto dto, int quantity) {
        if (dto == null)
            return;
        if (promotionShown)
            return;

        String msg = null;
        int remainCapacity = dto.getRemainCapacity();// 促销全部库存
        int remainBuy = GoodsPriceUtils.getUserRemainBuyCount(dto);// 个人剩余可买数
        // Cases by remaining personal quota and remaining stock. For example, quota 3 with stock 0
        // and quantity 5 reports the quota of 3. Quota 0 with stock 4 and quantity 6 reports the
        // stock of 4. When both are 0 or less, no message is built.
        if (remainBuy > 0 && remainCapacity <= 0) {
            // 用户可购小于购买数
            if (quantity > remainBuy) {
                msg = activity.getString(R.string.dratavia_open_goods_order_over_num,
                        remainBuy);
            }
        } else if (remainBuy <= 0 && remainCapacity > 0) {
            if (quantity > remainCapacity) {
                msg = activity.getString(R.string.dratavia_open_goods_order_last_num,
                        remainCapacity);
            }
        } else if (remainBuy > 0 && remainCapacity > 0) {
            // When both limits are positive, the one actually exceeded is reported. If both are
            // exceeded, the smaller one is reported. For example, quota 3, stock 4 and quantity 6
            // report the quota of 3, while quota 5, stock 2 and quantity 6 report the stock of 2.
            // Equal limits report the quota.
            if (quantity > remainBuy && quantity <= remainCapacity) {
                msg = activity.getString(R.string.dratavia_open_goods_order_over_num,
                        remainBuy);
            } else if (quantity <= remainBuy && quantity > remainCapacity) {
                msg = activity.getString(R.string.dratavia_open_goods_order_last_num,
                        remainCapacity);
            } else if (quantity > remainBuy && quantity > remainCapacity) {
                if (remainCapacity < remainBuy) {
                    msg = activity.getString(R.string.dratavia_open_goods_order_last_num,
                            remainCapacity);
                } else {
                    msg = activity.getString(R.string.dratavia_open_goods_order_over_num,
                            remainBuy);
                }
            }
        }

        // The flag is set only when a dialog is really shown, so checks that produce no message do
        // not use up the one-time prompt.
        if (!TextUtils.isEmpty(msg)) {
            ThemeDialog dialog = ThemeDialogFactory.createDialog(activity, R.style.Theme_Ptui_Dialog_Ok);
            dialog.setActionButton(R.string.dratavia_confirm, new ThemeCancelClickListener(this, dialog));
            dialog.setTitle(R.string.dratavia_common_prompt);
            dialog.setMessage(msg);
            dialog.show();
            promotionShown = true;
        }
    }

    public void showStaff(ServiceStaffInfoDto dto, boolean loading) {
        // A null staff member or a loading state clears the head image. Loading also shows a
        // placeholder name instead of an empty one.
        if (dto == null) {
            staffHeadView.setImageBitmap(null);
            staffNameView.setText("");
        } else {
            if (loading) {
                staffHeadView.setImageBitmap(null);
                staffNameView.setText(R.string.dratavia_open_dratavia_suggest_waiter);
            } else {
                staffNameView.setText(dto.getStaffName());
                String headUrl = dto.getStaffHeadUrl();
                // An empty head URL hides the image view. The branches above do not make it
                // visible again, so it stays hidden until a later call with a URL.
                if (TextUtils.isEmpty(headUrl)) {
                    staffHeadView.setVisibility(View.GONE);
                } else {
                    staffHeadView.setVisibility(View.VISIBLE);
                    // Each call builds a new loader with a default head drawable and decodes the
                    // mask bitmap, which is handed to the callback that processes the loaded
                    // image.
                    DataLoader imageLoader = new ImageLoaderBuilder(
                            getActivity())
                            .createLoaderWithDefault(true, false,
                                    R.drawable.dratavia_fuwurenyuan_morentouxiang);
                    Bitmap mask = BitmapFactory.decodeResource(getActivity().getResources(),
                            R.drawable.dratavia_mask);
                    imageLoader.loadImage(headUrl, staffHeadView, new TintImageCallback(this, mask));
                }
            }
        }
    }

    public void showRemarkInput(CreateOrderConfig orderConfig) {
        // The remark block appears when the flag is non-zero. The config's placeholder replaces
        // the hint only when it is non-empty, otherwise the layout's hint stays.
        if (orderConfig != null && orderConfig.getIsNeedUserExtraRemark() != 0) {
            if (!TextUtils.isEmpty(orderConfig.getRemarkPlaceholder())) {
                remarkEdit.setHint(orderConfig.getRemarkPlaceholder());
            }
            getActivity().findViewById(R.id.dratavia_require_layout).setVisibility(View.VISIBLE);
        } else {
            getActivity().findViewById(R.id.dratavia_require_layout).setVisibility(View.GONE);
        }
    }

    public void showVipPrice(VipRechargeGoodsVo goodsVo) {
        if (goodsVo == null) {
            vipPriceView.setVisibility(View.GONE);
        } else {
            // The saving text is built from the VIP goods sale price, its real value and the
            // current payable value. An empty result hides the view just as a null goods object
            // does.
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

    protected void showPayPrice(CommonCreateOrder orderData) {
        CreateOrderConfig orderConfig = orderData.getOrderConfig();
        // The payable value is shown only for online prepaid orders. Postpaid or offline orders
        // show the offline confirmation text, and the submit text is left to showPayType.
        if (orderConfig.getPayWay() == 0
                && orderConfig.getIsPostPaid() != 1) {
            String priceString = activity.getString(R.string.dratavia_rmb_space,
                    CinemaUtils.formatCents(orderData.getPayableQuantity()));
            Spannable spannable = new SpannableString(priceString);
            // Index 0 of the formatted string is sized at 16dip and the rest at 24dip, so the
            // leading character is drawn smaller than the amount after it.
            spannable.setSpan(new AbsoluteSizeSpan(24, true), 1,
                    priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            payPriceView.setText(spannable);
            setSubmitText(true);
        } else {
            payPriceView.setText(R.string.dratavia_offline_confirm);
        }
        payPriceView.setVisibility(View.VISIBLE);
    }

    protected void refreshCouponsAndPrice() {
        // With an active promotion, the coupon widget is told not to reject its default choice.
        // That call happens before the price is recomputed.
        if (couponView != null && orderData.getPromotionActivity() != null) {
            couponView.setDefaultNoReject(true);
        }
        // The capacity check uses the quantity before refreshPrice runs. Any quantity change
        // afterwards drops the chosen staff member, both in orderData and on screen.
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

    public void setSubmitEnabled(boolean b) {
        // Sets both enabled and clickable, and dims the button to 30% opacity when it is off.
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
            // true selects the create-order text and false the reserve text. showPayType passes
            // false for postpaid and offline orders, and showPayPrice passes true for online ones.
            submitButton.setText(R.string.dratavia_open_confirm_create_order);
        } else {
            submitButton.setText(R.string.dratavia_open_goods_reserve);
        }
    }

    public void setCouponRefresh(boolean b) {
        if (couponView != null) {
            couponView.setNeedRefreshProduct(b);
        }
    }

    protected void gotoServiceTime() {
        if (orderData.getOrderConfig() != null) {
            Analytics.onEventWithValue(getActivity(), "cnt_open_goodscorder_time",
                    orderData.getOrderConfig().getAppName() + orderData.getOrderConfig().getName());
        }
        // The time screens need an address, so without one only a toast is shown. The analytics
        // event above still fires.
        if (orderData.getServiceAddress() == null)
            ToastUtil
                    .showShortToast(getActivity(), R.string.dratavia_open_goods_input_address);
        else {
            // Package goods with a non-empty H5 URL open a web page with the order parameters
            // appended, using request code 6, and then return. All other cases fall through to the
            // native time screen.
            if (orderData.getOrderConfig() != null
                    && orderData.getOrderConfig().isPackageGoods()) {
                String url = orderData.getOrderConfig().getServiceTimeH5Url();
                if (!TextUtils.isEmpty(url)) {
                    ServiceNavigator.startDetailPageWithService(getActivity(),
                            getActivity().getString(R.string.dratavia_goods_package_choose_time_title),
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
            // Quantity is sent as a string. The day count is fixed at "7" here. The whole config
            // travels as JSON together with the selected sku.
            clickAction.getParams().putExtra("service_quantity", "" + orderData.getQuantity());
            clickAction.getParams().putExtra("service_day_num", "7");
            clickAction.getParams().putExtra("order_config",
                    TaskRunner.GSON.toJson(orderData.getOrderConfig()));
            clickAction.getParams().putExtra("selected_sku_id", orderData.getSelectedSkuId());
            ServiceNavigator.doClickActionForResult(getActivity(), clickAction, 2);

        }

    }

    public void hideServiceTimeEntry() {
        getActivity().findViewById(R.id.address_time_layout).setVisibility(View.GONE);
    }

    public void showExtraEntry() {
        getActivity().findViewById(R.id.waiter_layout).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.waiter_layout).setOnClickListener(this);
    }

    public void hideExtraEntry() {
        getActivity().findViewById(R.id.waiter_layout).setVisibility(View.GONE);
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
        // Without a price remark, the row shows the selected amount as a formatted price. A
        // non-empty remark replaces it with the config's text.
        if (TextUtils.isEmpty(order.getOrderConfig().getPriceRemark())) {
            priceRemarkView
                    .setText(activity.getString(R.string.dratavia_rmb_space, CinemaUtils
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
            // The first element of the returned array is used as the promotion title. The discount
            // line is a minus sign plus the discount computed from the selected sku's final price,
            // the quantity and the promotion.
            String[] promotionInfo = GoodsPriceUtils.describePromotion(
                    getActivity(), promotionActivityDto);
            promotionTitleView.setText(getActivity().getString(
                    R.string.dratavia_coupon_show_tag, promotionInfo[0]));
            String timeDesc = getActivity().getString(R.string.dratavia_open_minus)
                    + getActivity().getString(R.string.dratavia_rmb_space,
                            CinemaUtils.formatCents(GoodsPriceUtils.calcDiscountAmount(order.getOrderConfig().getFinalFavPrice(order.getSelectedSkuId()), order.getQuantity(), promotionActivityDto)));
            promotionTimeView.setText(timeDesc);
            promotionLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showSupportInfo(CreateOrderConfig orderConfig) {
        if (!TextUtils.isEmpty(orderConfig.getSupportInfo())) {
            // Splits on commas and uses at most the first two parts. For "A,B,C", A and B are
            // shown and C is dropped. The views are only ever made visible here, never hidden.
            String[] supports = orderConfig.getSupportInfo().split(",");
            if (supports.length >= 1) {
                activity.findViewById(R.id.goods_safeguard1).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.goods_safeguard1)).setText(supports[0]);
            }
            if (supports.length >= 2) {
                activity.findViewById(R.id.goods_safeguard2).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.goods_safeguard2)).setText(supports[1]);
            }
        }

    }

    @Override
    public void onLoadStarted() {
        // Shows the loading dialog while the coupon widget loads. onVoucherChanged dismisses it
        // again.
        if (activity != null) {
            activity.showLoadingDialog();
        }
    }

    public GoodsCreateOrderActivity getActivity() {
        return activity;
    }

    public void reloadCoupon() {
        // Only shows the loading dialog. The matching dismissal comes from refreshOrder or
        // onVoucherChanged.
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
        // Skips the dismissal while the activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.dismissLoadingDialog();
        }
    }

    public int getAmount() {
        // Defaults to 1 when the field is unbound. A parsed value of 0 also becomes 1, so callers
        // never get 0. Other values pass through unchanged.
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
        // Unlike getDateText, this assumes dateView is bound and throws if it is not.
        return dateView.getText().toString();
    }

    public void setListVisible(boolean b) {
        if (activity != null) {
            if (b) {
                activity.findViewById(R.id.dratavia_choose_package_lv).setVisibility(
                        View.VISIBLE);
            } else {
                activity.findViewById(R.id.dratavia_choose_package_lv).setVisibility(
                        View.GONE);
            }
        }
    }

    public boolean isCouponShown() {
        return couponView != null && couponView.getVisibility() != View.GONE;
    }

    public void refresh() {
        refreshOrder();
    }

    public ListView getListView() {
        if (listView == null) {
            listView = (ListView) activity.findViewById(R.id.dratavia_choose_package_lv);
        }
        return listView;
    }

    public void showPayType(CreateOrderConfig orderConfig) {
        // Postpaid takes precedence over pay way. Online orders keep whatever submit text
        // showPayPrice set. Offline orders also hide the payable row, though a later
        // updatePriceView may show it again.
        if (orderConfig.getIsPostPaid() == 1) {
            payTipView.setText(R.string.dratavia_open_goods_pay_postpaid);
            setSubmitText(false);
        } else {
            if (orderConfig.getPayWay() == 0) {
                payTipView.setText(R.string.dratavia_open_goods_pay_online);
            } else {
                setSubmitText(false);
                payLayout.setVisibility(View.GONE);
                payTipView.setText(R.string.dratavia_open_goods_pay_offline);
            }
        }
        setExtraVisible(orderData.isAutoSelectTime());
    }

}
