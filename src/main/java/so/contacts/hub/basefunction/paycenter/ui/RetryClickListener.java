package so.contacts.hub.basefunction.paycenter.ui;

import android.view.View;

/** "Retry" in the pay confirm dialog: checks the order once more. */
class RetryClickListener implements View.OnClickListener {
    final MerchantPayActivity activity;

    RetryClickListener(MerchantPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.pollOrderStatus(1);
    }
}
