/*
 * Dims the activity's submit button to half opacity while the feedback text is empty or only
 * whitespace, and restores full opacity otherwise.
 */
package so.contacts.hub.services.baseservices.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The submit button shows half transparent while the feedback text is empty.
 */
class FeedbackContentWatcher implements TextWatcher {
	final YellowPageUserFeedbackActivity activity;

	FeedbackContentWatcher(YellowPageUserFeedbackActivity activity) {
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
		// mutate() gives this button its own drawable state, so the alpha does not spread to other
		// views that share the background drawable; 128 of 255 is about half.
		activity.submitButton.getBackground().mutate().setAlpha(TextUtils.isEmpty(s.toString().trim()) ? 128 : 255);
	}
}
