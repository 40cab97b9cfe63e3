package so.contacts.hub.basefunction.account.user.ui;

import android.widget.PopupWindow;

/**
 * Once the drop-down is closed, typing no longer filters it.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final HistoryPopupWindowHelper helper;

	PopupDismissListener(HistoryPopupWindowHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onDismiss() {
		helper.editText.setOnKeyListener(null);
	}
}
