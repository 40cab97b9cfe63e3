/*
 * Passes the payment checkbox's new state to the view's PaymentStatusListener. The change is
 * ignored when no listener is set.
 */
package so.contacts.hub.services.VIP;

import android.widget.CompoundButton;

class PayCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final VipPaymentView view;
	
	PayCheckChangeListener(VipPaymentView view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(view.statusListener != null) {
			view.statusListener.onPayCheckChanged(isChecked);
		}
	}
}
