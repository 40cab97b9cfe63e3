/*
 * Dismisses the ThemeDialog passed at construction when the wired view is clicked; the activity
 * reference is stored next to it.
 */
package so.contacts.hub.services.VIP;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DialogDismissClickListener implements View.OnClickListener {
	final VipPaymentActivity activity;
	final ThemeDialog dialog;
	
	DialogDismissClickListener(VipPaymentActivity activity, ThemeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
