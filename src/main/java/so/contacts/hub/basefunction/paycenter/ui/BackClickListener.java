package so.contacts.hub.basefunction.paycenter.ui;

import android.view.View;

/** The head bar's back on the merchant's pay page: back to MerchantPayActivity, which checks the order. */
class BackClickListener implements View.OnClickListener {
    final MerchantPayH5Activity activity;

    BackClickListener(MerchantPayH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
