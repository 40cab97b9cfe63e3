/*
 * Click handler on the order-creation screen that only dismisses the plain Dialog it was built
 * with.
 */
package so.contacts.hub.services.open.ui;

import android.app.Dialog;
import android.view.View;

class CreateOrderDismissListener implements View.OnClickListener {
	final GoodsCreateOrderActivity2 activity;
	final Dialog dialog;

	CreateOrderDismissListener(GoodsCreateOrderActivity2 activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
