/*
 * Click handler for a ThemeDialog on the order-creation screen. Its only action is to dismiss that
 * dialog, leaving order state unchanged.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class CreateOrderCloseListener implements View.OnClickListener {
	final GoodsCreateOrderActivity2 activity;
	final ThemeDialog dialog;

	CreateOrderCloseListener(GoodsCreateOrderActivity2 activity, ThemeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
