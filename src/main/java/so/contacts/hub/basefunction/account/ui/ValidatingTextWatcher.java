package so.contacts.hub.basefunction.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import so.contacts.hub.basefunction.utils.CommonUtils;

/**
 * Shows the field's clear button (its tag) while it has text, formats a phone number as it is
 * typed, and hands each change to the form.
 */
class ValidatingTextWatcher implements TextWatcher {
	private final EditText editText;
	private final boolean autoFormat;
	private final LoginFormView form;

	ValidatingTextWatcher(EditText editText, boolean autoFormat, LoginFormView form) {
		this.editText = editText;
		this.autoFormat = autoFormat;
		this.form = form;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (editText.getTag() != null) {
			((View) editText.getTag()).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
		}
		form.onPhoneTextChanged(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (autoFormat) {
			CommonUtils.applyPhoneFormat(s.toString(), editText);
		}
	}
}
