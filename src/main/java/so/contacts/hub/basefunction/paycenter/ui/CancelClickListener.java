package so.contacts.hub.basefunction.paycenter.ui;

import android.view.View;

/** "Cancel" in the pay confirm dialog: the payment ends unpaid. */
class CancelClickListener implements View.OnClickListener {
    final MerchantPayActivity activity;

    CancelClickListener(MerchantPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finishPayment(false);
    }
}
