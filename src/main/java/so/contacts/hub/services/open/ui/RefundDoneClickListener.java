package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Closes the dialog, then returns RESULT_OK (-1) and finishes the refund screen.
 */
class RefundDoneClickListener implements View.OnClickListener {
    final ApplyRefundActivity activity;

    RefundDoneClickListener(ApplyRefundActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        this.activity.dialog.close();
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
