/*
 * Closes the payment-result activity when its done view is clicked; this click sets no result.
 */
package so.contacts.hub.services.VIP;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final VipPaymentResultActivity activity;
	
	FinishClickListener(VipPaymentResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
