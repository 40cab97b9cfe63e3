package com.lorlero.depend.theme.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	
	final CustomDialog dialog;
	
	final DialogInterface.OnClickListener l;
	
	PositiveClickListener(CustomDialog dialog, DialogInterface.OnClickListener l) {
		this.dialog = dialog;
		this.l = l;
	}

	@Override
	public void onClick(View v) {
		// Sends the wrapped dialog and 0 as which, not a BUTTON_ constant.
		l.onClick(dialog.dialog, 0);
	}
}
