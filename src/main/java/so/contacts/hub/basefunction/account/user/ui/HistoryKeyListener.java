/*
 * Key listener for the history field: while the drop-down is showing, Back dismisses it instead of
 * reaching the screen.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back closes the drop-down first.
 */
class HistoryKeyListener implements View.OnKeyListener {
	private final HistoryPopupWindowHelper helper;

	HistoryKeyListener(HistoryPopupWindowHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && helper.isShowing()) {
			helper.dismiss();
			// Returning true consumes the key, so the activity does not also handle Back.
			return true;
		}
		return false;
	}
}
