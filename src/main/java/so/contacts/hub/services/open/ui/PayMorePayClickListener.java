/*
 * Pay-button handler on the pay-more payment page; a click only starts the prepay request through
 * the activity.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

/**
 * 点击后发起支付请求
 */
class PayMorePayClickListener implements View.OnClickListener {
    
    final PayMorePayActivity activity;
    
    PayMorePayClickListener(PayMorePayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPrePay(); 
    }
}
