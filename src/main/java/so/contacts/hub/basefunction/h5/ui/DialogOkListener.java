/*
 * Click handler for the positive button of FragmentWebViewClient's alert dialog; a click dismisses
 * the dialog passed in at construction.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DialogOkListener implements View.OnClickListener {
	final FragmentWebViewClient outer;

	final ThemeDialog dialog;

	 DialogOkListener(FragmentWebViewClient fragmentWebViewClient,ThemeDialog dialog) {
		super();
		this.outer = fragmentWebViewClient;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
