/*
 * Dismisses the one dialog passed in at construction, whichever view was clicked.
 */
package so.contacts.hub.services.VIP;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final VIPHomeActivity activity;
	final Dialog dialog;
	
	CloseDialogClickListener(VIPHomeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
