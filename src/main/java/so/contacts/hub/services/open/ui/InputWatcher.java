package so.contacts.hub.services.open.ui;

import android.text.Editable;
import android.text.TextWatcher;

import so.contacts.hub.basefunction.utils.CommonUtils;

/**
 * Watches a free-text reason field and drops, as they are typed, the characters that
 * CommonUtils.removeInvalidChars would strip before the reason is sent.
 */
class InputWatcher implements TextWatcher {

	InputWatcher(android.app.Activity activity) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		String valid = CommonUtils.removeInvalidChars(text);
		if (!text.equals(valid)) {
			s.replace(0, s.length(), valid);
		}
	}
}
