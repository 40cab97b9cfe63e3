/*
 * Confirm handler for a ThemeDialog on the order-creation screen. Its click only dismisses the
 * dialog and starts no further order step here.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class CreateOrderConfirmListener implements View.OnClickListener {
	final GoodsCreateOrderActivity2 activity;
	final ThemeDialog dialog;

	CreateOrderConfirmListener(GoodsCreateOrderActivity2 activity, ThemeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
