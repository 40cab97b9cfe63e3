/*
 * Turns a dialog item click into the owner's item click callback. It passes
 * owner.getSelectedPosition() first, a null view, and which as both position and id.
 */
package com.lorlero.depend.theme.listener;

import android.content.DialogInterface;

class ItemClickListener implements DialogInterface.OnClickListener {

	final ListDialog owner;

	ItemClickListener(ListDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onItemClick(owner.getSelectedPosition(), null, which, which);
		}
	}
}
