/*
 * Only closes its dialog. retryCount, the timers and the background handler stay as they were, so
 * waiting for a driver goes on.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorlero.depend.theme.listener.ThemeDialog;

class WaitDialogCancelListener implements OnClickListener {
	final TaxiWaitReplyActivity activity;
	final ThemeDialog dialog;
	
	WaitDialogCancelListener(TaxiWaitReplyActivity activity, ThemeDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
