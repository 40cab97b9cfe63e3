package so.contacts.hub.basefunction.account.ui;

import android.text.Editable;

/**
 * The password field uses the same rule as the phone field: both must be filled.
 */
class PasswordInputCallback implements LoginFormView {
	private final LoginByPasswordFragment fragment;

	PasswordInputCallback(LoginByPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhoneTextChanged(Editable s) {
		fragment.onPhoneTextChanged(s);
	}

	@Override
	public String getPhoneNumber() {
		return fragment.getPhoneNumber();
	}
}
