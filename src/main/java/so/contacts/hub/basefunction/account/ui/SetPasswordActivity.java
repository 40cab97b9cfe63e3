package so.contacts.hub.basefunction.account.ui;

import android.os.Bundle;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.LoginCallback;

/**
 * Sets the password of the logged-in account ("show_phone", shown as "138 0000 0000") with an SMS
 * code. Opened from the personal info screen; SetPasswordCallback reports the result and closes it.
 */
public class SetPasswordActivity extends ModifyPasswordActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.person_setting_password));
		phoneEdit.setText(getIntent().getStringExtra("show_phone"));
		phoneEdit.setEnabled(false);
	}

	@Override
	LoginCallback resetCallback(String phone, String password) {
		return new SetPasswordCallback(this);
	}

	void onBindFailed() {
		dismissLoadingDialog();
	}
}
