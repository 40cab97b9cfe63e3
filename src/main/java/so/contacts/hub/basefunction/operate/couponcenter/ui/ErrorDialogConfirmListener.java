/*
 * Dismisses the SelectCouponActivity's error dialog when its confirm button is tapped, which also
 * runs that dialog's dismiss listener if it has one.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.view.View;
import android.view.View.OnClickListener;

/** Closes the error dialog. */
class ErrorDialogConfirmListener implements OnClickListener {

    final SelectCouponActivity activity;

    ErrorDialogConfirmListener(SelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
