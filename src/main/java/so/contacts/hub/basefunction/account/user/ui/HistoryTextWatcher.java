/*
 * Text watcher for the history field: after each edit, and only while the drop-down is showing, it
 * passes the full current text to filterHistory.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the drop-down to the entries starting with the typed text.
 */
class HistoryTextWatcher implements TextWatcher {
	private final HistoryPopupWindowHelper helper;

	HistoryTextWatcher(HistoryPopupWindowHelper helper) {
		this.helper = helper;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// When the drop-down is hidden, typing causes no filtering work.
		if (helper.isShowing()) {
			helper.filterHistory(s.toString());
		}
	}
}
