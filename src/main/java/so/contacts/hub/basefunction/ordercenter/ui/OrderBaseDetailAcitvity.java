/*
 * Base screen for an order detail. onCreate reads the entry, order number and product type from
 * the intent, then runs OrderLoadTask on a worker thread. That task fills `order`, calls
 * onOrderLoaded there and posts message 0. On the main thread the handler then creates the
 * customer-service view, calls onServiceViewReady, installs the view and runs the share setup.
 * Subclasses extend the screen through those two hooks and call bindOrderInfo to fill the optional
 * contact rows, where each row with empty text is hidden.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.remind.RemindManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.share.sharing.ShareManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.widget.CustomServiceView;

public class OrderBaseDetailAcitvity extends BaseActivity {

    protected CustomServiceView customServiceView;
    // 入口来源
    protected int entry;
    /**
     * Order number from the intent. When it is empty nothing is loaded, and `order` stays null
     * when the handler builds the screen.
     */
    protected String orderNo;
    /**
     * Written by OrderLoadTask on a worker thread and read on the main thread after message 0. It
     * is null if neither the local lookup nor the fetch found the order.
     */
    public PTOrderBean order;

    /**
     * Created with the activity on the UI thread, so it handles messages on the main looper; it
     * finishes setup after loading.
     */
    Handler handler = new OrderBaseDetailHandler(this);

    /**
     * Hook run on the main thread after customServiceView is created and before it becomes the
     * next-step layout; it is empty here.
     */
    protected void onServiceViewReady() {
    }

    /**
     * Needs `order` to be non-null and customServiceView to exist, and the handler only creates
     * that view when it processes message 0.
     */
    protected void bindOrderInfo() {
        setOptionalText((ViewGroup) findViewById(R.id.repair_message_container),
                (TextView) findViewById(R.id.message), order.getCp_name());
        setOptionalText((ViewGroup) findViewById(R.id.wx_container),
                (TextView) findViewById(R.id.wx), order.getCp_wx());
        setOptionalText((ViewGroup) findViewById(R.id.qq_container),
                (TextView) findViewById(R.id.qq), order.getCp_qq());
        setOptionalText((ViewGroup) findViewById(R.id.note_container),
                (TextView) findViewById(R.id.note), order.getCp_note());

        setOptionalLinkText((ViewGroup) findViewById(R.id.link_phone_container),
                (TextView) findViewById(R.id.link_phone), order.getCp_number());

        customServiceView.setChatInfo(orderNo);
    }

    /**
     * Hides the whole container when the text is null or empty. Otherwise it sets the text but
     * never makes the container visible again, so a hidden row stays hidden.
     */
    protected void setOptionalText(ViewGroup container, TextView view,
            String text) {
        if (TextUtils.isEmpty(text)) {
            container.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    /**
     * Uses the same hide rule as setOptionalText. A non-empty value is shown as blue underlined
     * text that dials it as a phone number when tapped.
     */
    protected void setOptionalLinkText(ViewGroup container, TextView view,
            final String text) {
        if (TextUtils.isEmpty(text)) {
            container.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setTextColor(getResources().getColor(R.color.hubt_blue));
            view.setOnClickListener(new TextLinkClickListener(this, text));
            view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            entry = intent.getIntExtra("entry", 0);
            orderNo = intent.getStringExtra("order_no");
            // A missing extra gives -1, which marks the type as unknown so that initShareData
            // falls back to the order's own product type.
            productType = intent.getIntExtra("produc_type", -1);
        }

        // With an order number, the load runs off the UI thread behind a loading dialog. Without
        // one, message 0 is sent at once, so the service view is still built while `order` stays
        // null.
        if (!TextUtils.isEmpty(orderNo)) {
            showLoadingDialog();
            TaskRunner.execute(new OrderLoadTask(this));
        } else {
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Hook called on the worker thread right after `order` is set and before message 0 is sent, so
     * overrides must not touch views.
     */
    protected void onOrderLoaded() {
    }

    @Override
    protected void onDestroy() {
        // Drops a pending message 0 so the handler does not build views for a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (shareHelper != null) {
            shareHelper.release();
        }
        super.onDestroy();
        // Reports a remind click with the same id that the order list uses in its onDestroy.
        RemindManager.onRemindClick(900001);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 需要显示分享入口的productType
     */
    protected int productType;
    /**
     * Created lazily only for shareable product types and released in onDestroy.
     */
    private ShareManager shareHelper;

    /**
     * Called from the handler after loading. Sharing is offered only for status code 4, and any
     * other status hides the share view. Example: with status 4, intent type -1 and order type 6,
     * productType becomes 6, which is in the allowed set, so share info is loaded into the share
     * view.
     */
    void initShareData() {
        if (order == null) {
            AppLogger.info("OrderBaseDetailAcitvity", "initShareData order is null.");
            return;
        }

        int status = order.getStatus_code();
        if (status != 4) {
            AppLogger.info("OrderBaseDetailAcitvity",
                    "initShareData order is not success. status=" + status);

            View viewShare = findViewById(R.id.share_cant_share);
            if (viewShare != null) {
                viewShare.setVisibility(View.GONE);
            }
            return;
        }
        // The intent's type takes precedence; the order's type is used only when the intent gave
        // none.
        if (productType == -1) {
            productType = order.getProduct_type();
        }
        // Other types leave the share view as the layout defines it.
        if (productType == 3 || productType == 4 || productType == 6
                || productType == 20 || productType == 22|| productType ==18 ) {
            View viewShare = findViewById(R.id.share_cant_share);
            if (viewShare != null) {
                if (shareHelper == null) {
                    shareHelper = new ShareManager();
                }
                shareHelper.loadOrderShareInfo(this, orderNo,
                        viewShare, false, productType);
            }
        }
    }

}
