/*
 * Main-thread handler for the order detail screen. Message 0 is posted after the order load, or at
 * once when there is no order number. On it, the handler closes the loading dialog, creates the
 * customer-service view, lets the subclass prepare it, installs it as the next-step layout and
 * sets up sharing.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.basefunction.widget.CustomServiceView;

class OrderBaseDetailHandler extends Handler {

    final OrderBaseDetailAcitvity activity;

    OrderBaseDetailHandler(OrderBaseDetailAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
        case 0:
            activity.dismissLoadingDialog();

            activity.customServiceView = new CustomServiceView(activity);
            activity.onServiceViewReady();
            activity.setNextStepLayout(activity.customServiceView);
            activity.initShareData();

            break;
        }
    }
}
