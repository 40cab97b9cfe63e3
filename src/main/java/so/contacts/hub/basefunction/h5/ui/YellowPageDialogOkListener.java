/*
 * Click handler for the positive button of YellowPageWebViewClient's alert dialog; a click
 * dismisses the dialog given at construction.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class YellowPageDialogOkListener implements View.OnClickListener {
	final YellowPageWebViewClient outer;

	final ThemeDialog dialog;

	 YellowPageDialogOkListener(YellowPageWebViewClient yellowPageWebViewClient,ThemeDialog dialog) {
		super();
		this.outer = yellowPageWebViewClient;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
