/*
 * Forwards every click to TaxiPaymentActivity.submitPayment, whichever view raised it.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;

class TaxiPaymentClickListener implements View.OnClickListener {
    final TaxiPaymentActivity activity;
    
    TaxiPaymentClickListener(TaxiPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPayment();
    }

}
