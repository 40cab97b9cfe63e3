/*
 * Shows the cart-order confirmation dialog. The dialog is built on the first click and cached in
 * activity.themeDialog.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import so.contacts.hub.R;

import com.lorlero.depend.theme.listener.ThemeDialogFactory;

class ShowDialogClickListener implements View.OnClickListener {
	final GoodsCreateOrderActivity2 activity;

	ShowDialogClickListener(GoodsCreateOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Later clicks reuse the cached dialog, so the title, message and buttons are set only
		// once. The negative button has no listener, and the positive one opens the cart through
		// DialogConfirmClickListener.
		if (activity.themeDialog == null) {
			activity.themeDialog = ThemeDialogFactory.create(activity, R.layout.theme_dialog);
			activity.themeDialog.setTitle(R.string.open_service_cart_order_dialog_title);
			activity.themeDialog.setMessage(R.string.open_service_cart_order_dialog_content);
			activity.themeDialog.setNegativeButton(R.string.cancel, null);
			activity.themeDialog.setPositiveButton(R.string.sure, new DialogConfirmClickListener(this));
		}
		activity.themeDialog.show();
	}
}
