package so.contacts.hub.basefunction.account.ui;

import android.text.Editable;

/**
 * The login button is enabled once the phone is complete (13 characters with spaces) and the code
 * has 4 characters.
 */
class CaptchaInputCallback implements LoginFormView {
	private final LoginByCaptchaFragment fragment;

	CaptchaInputCallback(LoginByCaptchaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhoneTextChanged(Editable s) {
		String phone = fragment.getPhoneNumber();
		if (s != null && s.length() >= 4 && phone != null && phone.length() >= 13) {
			fragment.enableLoginButton();
		} else {
			fragment.disableLoginButton();
		}
	}

	@Override
	public String getPhoneNumber() {
		return fragment.getPhoneNumber();
	}
}
