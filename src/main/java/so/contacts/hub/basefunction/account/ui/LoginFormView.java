package so.contacts.hub.basefunction.account.ui;

import android.text.Editable;

/**
 * A login form that ValidatingTextWatcher reports each change of a field to.
 */
interface LoginFormView {
	void onPhoneTextChanged(Editable s);

	String getPhoneNumber();
}
