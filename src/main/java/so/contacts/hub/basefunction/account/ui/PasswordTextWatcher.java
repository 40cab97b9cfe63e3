/*
 * Watches an input field: shows the view kept in the field's tag while the field has text and
 * hides it when the field is empty. When auto-format is set, it also reformats the text as a phone
 * number on every change.
 */
package so.contacts.hub.basefunction.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import so.contacts.hub.basefunction.utils.CommonUtils;

class PasswordTextWatcher implements TextWatcher{
	Boolean autoFormat;
	EditText editText;

	public PasswordTextWatcher(EditText paramEditText,boolean paramBoolean){
		autoFormat=paramBoolean;
		editText=paramEditText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A null field or a field with no tag is left alone; otherwise the tag must be a View, or
		// the cast throws.
		if (TextUtils.isEmpty(s)) {
			if (editText != null && editText.getTag() != null) {
				((View) editText.getTag()).setVisibility(View.GONE);
			}
		} else {
			if (editText != null && editText.getTag() != null) {
				((View) editText.getTag()).setVisibility(View.VISIBLE);
			}
		}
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
