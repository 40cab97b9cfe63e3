/*
 * Click handler that submits a refund request for the activity's chosen reason with the stored
 * tag, then closes the activity's dialog.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ApplyRefundClickListener implements View.OnClickListener {
    final ApplyRefundActivity activity;
    final String tag;

    ApplyRefundClickListener(ApplyRefundActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        // The reason is read at click time, so the latest choice is the one sent.
        activity.requestRefundWithSign(this.activity.reason, true, this.tag);
        activity.dialog.dismiss();
    }
}
