package so.contacts.hub.basefunction.homepage;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the given dialog; the stored fragment is not used on click.
 */
class DismissDialogListener implements View.OnClickListener {
	
	final VipCenterFragment fragment;
	final Dialog dialog;
	
	DismissDialogListener(VipCenterFragment f, Dialog d) {
		fragment = f;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
