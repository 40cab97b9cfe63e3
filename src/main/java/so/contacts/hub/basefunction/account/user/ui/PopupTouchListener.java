/*
 * Touch listener for the drop-down that dismisses it on an outside touch and leaves other touches
 * to the views.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the list closes the drop-down.
 */
class PopupTouchListener implements View.OnTouchListener {
	private final HistoryPopupWindowHelper helper;

	PopupTouchListener(HistoryPopupWindowHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			helper.dismiss();
			// Returning true consumes the outside touch.
			return true;
		}
		return false;
	}
}
