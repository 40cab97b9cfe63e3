/*
 * Reacts only after each edit, when the whole text is known; the before and during callbacks are
 * left empty.
 */
package so.contacts.hub.services.open.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the plate field's clear button only while the field holds text.
 */
class PlateTextWatcher implements TextWatcher {
	final CarInfoActivity activity;

	PlateTextWatcher(CarInfoActivity activity) {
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
		// Runs on any edit, including text set from code, so clearing the field also hides the
		// button.
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
