/*
 * Click handler that closes the dialog it was built with and does nothing else.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

class ClickDismissListener implements View.OnClickListener{

	final DepositOrderDetailActivity activity;
	
	/**
	 * The dialog to close; the listener does not check whether it is still showing.
	 */
	final ThemeDialog dialog;
	
	ClickDismissListener(DepositOrderDetailActivity activity,final ThemeDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
