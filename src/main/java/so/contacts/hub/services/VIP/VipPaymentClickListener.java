/*
 * Starts payment through VipPaymentActivity.startPay when clicked; no checks are made here.
 */
package so.contacts.hub.services.VIP;

import android.view.View;

class VipPaymentClickListener implements View.OnClickListener {
	
	final VipPaymentActivity activity;
	
	VipPaymentClickListener(VipPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startPay();
	}
	
}
