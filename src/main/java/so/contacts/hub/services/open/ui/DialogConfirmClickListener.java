/*
 * Positive-button handler for the cart dialog built by ShowDialogClickListener. It opens the
 * shopping cart through the owner's activity, then dismisses that same dialog.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
	final ShowDialogClickListener owner;

	DialogConfirmClickListener(ShowDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.openShoppingCart();
		owner.activity.themeDialog.dismiss();
	}
}
