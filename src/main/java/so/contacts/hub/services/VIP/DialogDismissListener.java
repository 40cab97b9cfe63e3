/*
 * Closes the help dialog that VipPaymentView.showHelpDialog builds when that dialog's close view
 * is clicked.
 */
package so.contacts.hub.services.VIP;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final VipPaymentView view;
	final Dialog dialog;
	
	DialogDismissListener(VipPaymentView view, Dialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
