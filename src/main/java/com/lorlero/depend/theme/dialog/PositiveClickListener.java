/*
 * Turns a view click on the positive button into a DialogInterface click, passing the listener the
 * wrapped android Dialog and a which value of 0.
 */
package com.lorlero.depend.theme.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	
	final CustomDialog dialog;
	
	final DialogInterface.OnClickListener listener;
	
	PositiveClickListener(CustomDialog dialog, DialogInterface.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(dialog.dialog, 0);
	}
}
