/*
 * Click handler that dismisses the Dialog it was built with and does nothing else, so no order
 * state changes.
 */
package so.contacts.hub.services.open.ui;

import android.app.Dialog;
import android.view.View;

class CreateOrderCancelListener implements View.OnClickListener {
	final GoodsCreateOrderActivity2 activity;
	final Dialog dialog;

	CreateOrderCancelListener(GoodsCreateOrderActivity2 activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
