/*
 * Closes the PopupWindow given at construction on any click; the category popup uses it for its
 * background touch area.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissClickListener implements View.OnClickListener {

	final PopupWindow popupWindow;

	PopupDismissClickListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
