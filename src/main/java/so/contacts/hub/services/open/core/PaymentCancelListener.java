/*
 * Runs when the unpaid-order dialog is cancelled. It removes that order number from the host,
 * dismisses the dialog, clears dialogShown, calls showUnpaidDialog with a null first argument and
 * the stored activity, then logs an analytics event.
 */
package so.contacts.hub.services.open.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.services.open.bean.UnpayPostpaidOrder;

class PaymentCancelListener implements DialogInterface.OnCancelListener {
    PaymentCancelListener(DepositMessageManager dmm, UnpayPostpaidOrder order, Activity activity) {
        this.host = dmm;
        this.order = order;
        this.activity = activity;
    }

    final DepositMessageManager host;
    final UnpayPostpaidOrder order;
    final Activity activity;

    @Override
    public void onCancel(DialogInterface dialog) {
        host.removeUnpaidOrder(order.getOrderNo());
        dialog.dismiss();
        // The flag is reset before showUnpaidDialog runs, so that call sees no dialog marked as
        // shown.
        host.dialogShown = false;
        host.showUnpaidDialog(null, activity);
        Analytics.onEvent(host.context, "cnt_open_goodspaydialog_cancel");
    }
}
