/*
 * Closes the ThemeDialog it was built with whenever the clicked view, such as the dialog's
 * positive button, is tapped.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

final class DialogDismissListener implements View.OnClickListener {
	final ThemeDialog dialog;

	DialogDismissListener(ThemeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
