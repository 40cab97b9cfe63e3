package com.lorlero.depend.theme.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	
	final CustomDialog dialog;
	
	final DialogInterface.OnClickListener l;
	
	NegativeClickListener(CustomDialog dialog, DialogInterface.OnClickListener l) {
		this.dialog = dialog;
		this.l = l;
	}

	@Override
	public void onClick(View v) {
		// Also sends 0 as which, the same as the positive button.
		l.onClick(dialog.dialog, 0);
	}
}
