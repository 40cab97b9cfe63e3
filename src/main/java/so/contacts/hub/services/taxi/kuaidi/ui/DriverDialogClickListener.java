/*
 * Closes the dialog it was built with when the button is clicked. The order, the driver polling
 * and the activity stay untouched.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DriverDialogClickListener implements OnClickListener {
	final DriverReceivedOrderActivity activity;
	final ThemeDialog dialog;
	
	DriverDialogClickListener(DriverReceivedOrderActivity activity, ThemeDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
