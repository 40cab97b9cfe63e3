/*
 * Click handler for the home button on the taxi payment result screen. A click asks ActivityStack
 * to finish the others, identified by YellowPageMainActivity's class name.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;

import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.basefunction.utils.ActivityStack;

class PayResultHomeClickListener implements View.OnClickListener {

    final TaxiPayResultActivity activity;
    
    PayResultHomeClickListener(TaxiPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishOthers(YellowPageMainActivity.class.getName());
    }

}
