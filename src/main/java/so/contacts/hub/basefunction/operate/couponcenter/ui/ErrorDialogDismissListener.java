package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.content.DialogInterface;

/** Once the error is read, the code can be sent again. */
class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {

    final SelectCouponActivity activity;

    ErrorDialogDismissListener(SelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setSubmitEnabled(true);
    }
}
