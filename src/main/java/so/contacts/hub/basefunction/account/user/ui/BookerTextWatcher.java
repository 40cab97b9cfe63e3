/*
 * Forwards every finished edit of the contact name field to the activity's notifyWatcher, together
 * with the activity's bookerWatcher.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the edited contact name on to the name history drop-down.
 */
class BookerTextWatcher implements TextWatcher {
	final AddServiceAddressActivity activity;

	BookerTextWatcher(AddServiceAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A null Editable is passed on as an empty string, so notifyWatcher never receives null
		// text.
		activity.notifyWatcher(activity.bookerWatcher, s == null ? "" : s.toString());
	}
}
