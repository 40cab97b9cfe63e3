/*
 * Builds and drives the payment result page inside a host activity, reading order data, pay mode
 * and channel from the PayManager it is given. The constructor registers a LockOrderReceiver,
 * which release unregisters. startStatusCheck inflates the views on first use, shows a loading
 * dialog and runs a PayStatusTask, whose result comes back through hideProgress and showResult.
 * showResult records the status in currentType, and bindPayState picks a text style for it from
 * the PayInfo. It fills the title, amount and tip views through bindText, which puts URL-decoded
 * order parameters into resource strings.
 */
package so.contacts.hub.basefunction.paycenter.ui;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.paycenter.PayManager;
import so.contacts.hub.basefunction.paycenter.model.PayInfo;
import so.contacts.hub.basefunction.paycenter.model.PayItem;
import so.contacts.hub.basefunction.paycenter.model.PayItemStyle;
import so.contacts.hub.basefunction.paycenter.model.PayTextInfo;
import so.contacts.hub.basefunction.share.sharing.ShareManager;
import so.contacts.hub.basefunction.utils.listener.DelegateDispatcher;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import com.lorlero.depend.payment.PayChannels;
import com.lorlero.depend.theme.dialog.AbstractDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

public class PayDetailPage implements View.OnClickListener {
    private static final String TAG = PayDetailPage.class.getSimpleName();
	
    BaseActivity activity;
    LinearLayout contentLayout;
    private LockOrderReceiver receiver;
    private ShareManager shareManager;
    private PayStatusTask statusTask;
    private LinearLayout actionLayout;
    /**
     * Set before initViews runs so the views are inflated at most once; it stays false while
     * payInfo is null.
     */
    private volatile boolean contentInitialized = false;
    private AbstractDialog progressDialog = null;
    private LinearLayout detailLayout = null;
    private TextView titleView = null;
    private TextView amountView = null;
    private TextView tipView = null;
    private LinearLayout itemsLayout = null;

    private Map<String,String> params = new HashMap<String,String>();
    /**
     * Stays -1 until a result is shown; startStatusCheck only queries while it is -1.
     */
    private int currentType = -1;
    int payMode = -1;
    String orderNo;
    int productType;
    private PayManager controller;
    private int channelId;
    /**
     * release reports the result to the pay callback only while this is false.
     */
    private boolean resultNotified = false;
    private PayInfo payInfo;

    public PayDetailPage(BaseActivity activity, PayManager controller) {
        this.controller = controller;
        this.activity = activity;
        this.productType = controller.getProductType();
        this.payMode = controller.getPayMode();
        this.params = controller.getOrderParams();
        this.channelId = controller.getPayType();
        // The order number that LockOrderReceiver compares against broadcasts.
        this.orderNo = params.get("out_trade_no");
        payInfo = this.controller.getPayConfig().getPayInfo();

        // Registered for the page's lifetime and unregistered in release, so release must run only
        // once: a second unregisterReceiver call throws IllegalArgumentException.
        receiver = new LockOrderReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("dratavia_action_pay_lock_order_success");
        activity.registerReceiver(receiver, filter);
    }

    /**
     * type is a pay status code used as the key into the PayInfo style map; with no matching style
     * and no fallback, the views keep their previous text.
     */
    private void bindPayState(int type) {
        PayItemStyle style = null;
        // Status 1 in pay mode 2 uses style 4, with its async title, content and tips in place of
        // the regular ones.
        if( type == 1 && controller.getPayMode() == 2) {
            style = payInfo.getStyles().get(4);
        } else {
            style = payInfo.getStyles().get(type);
            // Only pay mode 0 falls back to style 4 for a status that has no style of its own.
            if( style == null ) {
                if( controller.getPayMode() == 0 ) {
                    style = payInfo.getStyles().get(4);
                }
            }
        }
        if( style != null ) {
            if( type == 1 && controller.getPayMode() == 2) {
                bindText(titleView, style.asyncTitle);
                bindText(amountView, style.asyncContent);
                if( style.asyncTips.textRes > 0 ) {
                    actionLayout.setVisibility(View.VISIBLE);
                    bindText(tipView, style.asyncTips);
                } else {
                    actionLayout.setVisibility(View.GONE);
                }
            } else {
                bindText(titleView, style.title);
                // This checks currentType, which showResult has set from type unless type was -1.
                // For 5 and 2 the channel's refund or failure hint replaces the content resource,
                // and the change stays in the shared style object.
                if( currentType == 5 ) {
                    style.content.textRes = PayChannels.getChannel(channelId).getRefundTipsRes();
                } else if( currentType == 2 ) {
                    style.content.textRes = PayChannels.getChannel(channelId).getFailedHintRes();
                }
                bindText(amountView, style.content);
                // The action area holding the tip is shown only when the style has a tip resource.
                if( style.tips.textRes > 0 ) {
                    bindText(tipView, style.tips);
                    actionLayout.setVisibility(View.VISIBLE);
                } else {
                    actionLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Fills a view from a text spec: the resource string is the format, and the order parameter
     * named by paramKey, URL-decoded, is its argument. E.g. resource "Paid %s" with parameter
     * "10+tickets" decodes to "10 tickets" and shows "Paid 10 tickets". With only one of the two,
     * the view shows that one unchanged; with neither, it is hidden.
     */
    private void bindText(TextView textView, PayTextInfo item) {
        String text = null;
        String value = null;
        if( item.textRes > 0) {
            text = activity.getString(item.textRes);
        }
        if( item.paramKey != null ) {
            value = params.get(item.paramKey);
            if( value != null ) {
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if( text == null ) {
                    text = value;
                } else {
                    // A resource without a placeholder drops the value, because String.format
                    // ignores extra arguments.
                    text = String.format(text, value);
                }
            }
        }
        if( TextUtils.isEmpty(text) ) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }


    /**
     * Inflates the page layout, finds the views that binding needs and creates the non-cancelable
     * loading dialog; it is called only through ensureInitialized.
     */
    private void initViews() {
        activity.setContentView(R.layout.page_pay_detail);
        activity.setTitle(R.string.pay_detail_title);
        actionLayout = (LinearLayout) activity.findViewById(R.id.layout_action);

        contentLayout = (LinearLayout) activity.findViewById(R.id.layout_content);
        try {
            // Waits for the first layout, so the content's screen position is known before its
            // minimum height is set.
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ContentHeightAdjuster(this));
        } catch(Exception e) {
        }
        detailLayout = (LinearLayout) activity.findViewById(R.id.layout_detail);
        itemsLayout = (LinearLayout) activity.findViewById(R.id.layout_pay_status);
        amountView = (TextView) activity.findViewById(R.id.pay_amount);
        titleView = (TextView) activity.findViewById(R.id.pay_state);
        tipView = (TextView) activity.findViewById(R.id.pay_status_tips);

        progressDialog = ThemeDialogFactory.createLoadingDialog(
                activity, R.style.Theme_Dialog_Generic);
        progressDialog.setCancelable(false);

        // Result status 0 or 2 shows the My tickets button and, for the listed product types,
        // loads order share info into the ad image.
        if(controller.getPayResult().resultStatus == 0
                || controller.getPayResult().resultStatus == 2) {
            activity.findViewById(R.id.btn_my_tickets).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.btn_my_tickets).setOnClickListener(this);

            if (productType == 3
                    || productType == 4
                    || productType == 6
                    || productType == 20
                    || productType == 22
                    || productType == 18
                    ) {
                if (shareManager == null) {
                    shareManager = new ShareManager();
                }
                ImageView imgCover = (ImageView) activity.findViewById(R.id.img_ad);
                shareManager.loadOrderShareInfo(activity, orderNo, imgCover, true, productType);
            }

        }



        // Detail rows are added only here, and initViews itself runs once.
        buildPayItems();
    }

    /**
     * Starts a query only while no result is shown and no task is pending or running; the views
     * are set up first because showProgress uses the dialog that initViews creates.
     */
    public void startStatusCheck() {
        if( -1 == currentType ) {
            if( statusTask == null || statusTask.getStatus() == AsyncTask.Status.FINISHED ) {
                statusTask = new PayStatusTask(this);
                ensureInitialized();
                showProgress();
                statusTask.execute();
            }
        }
    }


    /**
     * delay false hides the My tickets button; PayStatusTask passes false when the last server
     * status was 1 or when no status was read.
     */
    protected void showResult(int type, final boolean delay) {
        ensureInitialized();
        // -1 leaves currentType unchanged, so bindPayState's hint choice uses the previous status.
        if( -1 != type ) {
            this.currentType = type;
        }
        itemsLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.VISIBLE);
        bindPayState(type);
        // Status 2 also sets the controller's result status to -1, which release then passes to
        // the pay callback.
        if( 2 == type ){
            controller.getPayResult().resultStatus = -1;
        }

        if(!delay){
            activity.findViewById(R.id.btn_my_tickets).setVisibility(View.GONE);
        }
    }

    /**
     * Without payInfo the views are never inflated and the view fields stay null.
     */
    public void ensureInitialized() {
        if (!contentInitialized) {
            if (payInfo != null) {
                contentInitialized = true;
                initViews();
            }
        }
    }

    public void hideProgress() {
        if (activity != null && progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void showProgress() {
        if (activity != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
                progressDialog.setMessage(activity.getString(R.string.webview_loading_waiting));
            }
        }
    }

    /**
     * Adds one label/value row to the status list for each PayItem whose parameter has a non-empty
     * value; sizes are converted from dp to pixels by display density, e.g. 12dp at density 2.0 is
     * 24px.
     */
    protected void buildPayItems() {
        int padding12dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 12, activity.getResources().getDisplayMetrics());
        int padding16dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 16, activity.getResources().getDisplayMetrics());
        int colorGray1st = activity.getResources().getColor(R.color.status_tip);
        int color484848 = activity.getResources().getColor(R.color.common_font_gray_color);
        int padding70dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 70, activity.getResources().getDisplayMetrics());
        float middleFontSize = activity.getResources().getDimension(R.dimen.common_font_small_size);
        float smallFontSize = activity.getResources().getDimension(R.dimen.common_font_small_size);

        List<PayItem> items = payInfo.getItems();
        for(PayItem item : items) {
            if( TextUtils.isEmpty(params.get(item.valueInfo.paramKey)) ) {
                continue;
            }
            LinearLayout row = new LinearLayout(activity);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            row.setPadding(0, padding12dp, 0, 0);

            TextView key = new TextView(activity);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            key.setTextColor(colorGray1st);
            // A minimum label width of 70dp lines up the value column across rows.
            key.setMinWidth(padding70dp);
            key.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleFontSize);
            key.setText(item.label);
            row.addView(key, params1);

            TextView value = new TextView(activity);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER_VERTICAL;
            params2.setMargins(padding16dp, 0, 0, 0);
            value.setTextColor(color484848);
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize);
            // The value goes through bindText, so it is URL-decoded and may be formatted into the
            // item's resource string.
            bindText(value, item.valueInfo);
            row.addView(value, params2);
            itemsLayout.addView(row);
        }
    }

    /**
     * Cancels the status task so its result is never delivered and releases sharing. It reports
     * the current pay type and result to the pay callback unless they were already reported, then
     * unregisters the receiver.
     */
    public void release() {
        if( statusTask != null ) {
            statusTask.cancel(true);
            statusTask = null;
        }
        if (shareManager != null) {
            shareManager.release();
        }
        PayResultListener listener = controller.getPayCallback();
        if(listener != null && !resultNotified) {
            DelegateDispatcher.getInstance().onDataChanged(null,0,3);
            listener.onPayResult(controller.getPayType(),controller.getPayResult());
        }
        if( activity != null ) {
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onClick(View v) {
        // btn_my_tickets opens the order detail through the pay config; title opens the PayInfo
        // help class, if there is one, with the share content URL and title from resources.
        switch (v.getId()) {
            case R.id.btn_my_tickets:
                controller.getPayConfig().openOrderDetail(activity,orderNo,productType);
                break;

            case R.id.title: {
                Class clazz = payInfo.getHelpClass();
                if( clazz != null ) {
                    ClickAction ca = new ClickAction();
                    ca.setKey(clazz.getName());
                    ClickParam cp = new ClickParam();
                    String url = activity.getResources().getString(R.string.order_share_content_url);
                    cp.putExtra("url", url);
                    cp.setShow_title(activity.getResources().getString(R.string.order_share_content_title));
                    ca.setParams(cp);
                    ServiceNavigator.doClickActionWithFlags(activity, ca);
                }
                break;
            }

            default:
                break;
        }

    }
}
