/*
 * Bridges a DialogInterface click to a View.OnClickListener, calling it with a null view; the
 * dialog and which values are dropped, and a null listener ignores clicks.
 */
package com.lorlero.depend.theme.listener;

import android.content.DialogInterface;
import android.view.View;

class DialogClickListener implements DialogInterface.OnClickListener {

	private View.OnClickListener listener = null;

	public DialogClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onClick(null);
		}
	}
}
