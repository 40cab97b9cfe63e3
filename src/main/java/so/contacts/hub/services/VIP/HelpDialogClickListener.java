/*
 * Passes a help-icon click on to VipPaymentView.showHelpDialog, which shows the card description.
 */
package so.contacts.hub.services.VIP;

import android.view.View;

class HelpDialogClickListener implements View.OnClickListener {
	final VipPaymentView view;
	
	HelpDialogClickListener(VipPaymentView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.showHelpDialog();
	}
}
