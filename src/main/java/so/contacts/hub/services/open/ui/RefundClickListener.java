/*
 * Click handler that sends a refund request with the activity's own reason field, true and the
 * reason string captured at construction, then dismisses the activity's dialog.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class RefundClickListener implements View.OnClickListener {

    final ApplyRefundActivity activity;
    final String reason;

    RefundClickListener(ApplyRefundActivity activity,String reason){
        this.activity = activity;
        this.reason = reason;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.requestRefundWithSign(activity.reason, true, reason);
        activity.dialog.dismiss();
    }
}
