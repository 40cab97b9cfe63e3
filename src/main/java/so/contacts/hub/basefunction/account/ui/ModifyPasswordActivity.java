/*
 * Resets a password with an SMS code. Each click first checks the network and the phone length;
 * the send button then starts a countdown on PasswordHandler and requests a code, and the submit
 * button sends the code and the new password to resetPassword. ResetResult answers that request.
 * With auto_login 1 it logs in with the new password and passes itself as the login callback, then
 * reports through DelayedFinishCallback. resetCallback is the hook that SetPasswordActivity
 * overrides to supply its own result callback.
 */
package so.contacts.hub.basefunction.account.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.NetworkUtils;

/**
 * Sets a new password with an SMS code. Started from the login screens with "username" (the phone)
 * and "auto_login" 1, which logs in with the new password and closes the login screen.
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	TextView sendCodeButton;
	int countdown = 60;
	/**
	 * Blocks a second send while a code request is pending; it is set to false when a code is
	 * sent.
	 */
	boolean canResend = true;
	String mobile;
	int resultFlag;
	PasswordHandler handler = new PasswordHandler(this);
	private SmsReceiver smsReceiver;
	private int autoLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_modify_password_activity);
		setTitle(getString(R.string.cube_core_com_modify_pwd));
		autoLogin = getIntent().getIntExtra("auto_login", 0);
		phoneEdit = (EditText) findViewById(R.id.modify_pwd_phone);
		codeEdit = (EditText) findViewById(R.id.modify_pwd_code);
		passwordEdit = (EditText) findViewById(R.id.modify_pwd_password);
		sendCodeButton = (TextView) findViewById(R.id.modify_pwd_send_code);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.modify_pwd_submit).setOnClickListener(this);
		String username = getIntent().getStringExtra("username");
		if (!TextUtils.isEmpty(username)) {
			phoneEdit.setText(username);
		}
		smsReceiver = new SmsReceiver(this);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(smsReceiver);
		// Drops pending countdown messages so none reach the activity after it is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	private String getPhone() {
		// Spaces are removed, so "138 0000 0000" counts as 11 digits.
		return phoneEdit.getText().toString().replace(" ", "");
	}

	@Override
	public void onClick(View v) {
		// Both buttons need the network, so this check comes before any other.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.login_no_network, Toast.LENGTH_SHORT).show();
			return;
		}
		String phone = getPhone();
		if (phone.length() != 11) {
			Toast.makeText(this, R.string.login_phone_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		if (v.getId() == R.id.modify_pwd_send_code) {
			if (!canResend) {
				return;
			}
			// The button is disabled before the request, so a double tap sends only one code.
			canResend = false;
			sendCodeButton.setEnabled(false);
			// mutate keeps the alpha change from reaching other views that share the same
			// background drawable.
			sendCodeButton.getBackground().mutate().setAlpha(100);
			handler.sendEmptyMessage(1);
			AccountManager.getInstance().sendCaptcha(this, phone, "200001", new PasswordRequestCallback(this));
		} else if (v.getId() == R.id.modify_pwd_submit) {
			String code = codeEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			// The code must be exactly 4 characters and the password 6 to 15; for example, a
			// 5-character password is rejected here.
			if (code.length() != 4 || password.length() < 6 || password.length() > 15) {
				Toast.makeText(this, R.string.cube_core_com_modify_pwd_input_error, Toast.LENGTH_SHORT).show();
				return;
			}
			showLoadingDialog();
			AccountManager.getInstance().resetPassword(this, phone, password, code, resetCallback(phone, password));
		}
	}

	LoginCallback resetCallback(String phone, String password) {
		return new ResetResult(phone, password);
	}

	/** The 4-digit code in the SMS, or null. */
	String getAuthCodeFromSms(String sms) {
		// The lookarounds reject longer digit runs: "code 12345" gives null, while "code 1234."
		// gives "1234".
		Matcher matcher = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)").matcher(sms == null ? "" : sms);
		return matcher.find() ? matcher.group() : null;
	}

	/** After an automatic login, the login screen that opened this one closes with success. */
	void completePasswordChange() {
		// Nothing closes unless auto_login is 1 and the login with the new password succeeded.
		if (autoLogin == 1 && AccountManager.getInstance().isLoggedIn()) {
			LoginActivity login = ActivityStack.getInstance().getActivity(LoginActivity.class);
			if (login != null) {
				login.loginMode = 0;
				login.finish();
			}
			LoginByPasswordActivity oldLogin = ActivityStack.getInstance().getActivity(LoginByPasswordActivity.class);
			if (oldLogin != null) {
				oldLogin.loginMode = 0;
				oldLogin.finish();
			}
		}
	}

	private class ResetResult implements LoginCallback {
		private final String phone;
		private final String password;
		/**
		 * One object answers both the reset and the follow-up login, so this flag tells the two
		 * answers apart.
		 */
		private boolean reset;

		ResetResult(String phone, String password) {
			this.phone = phone;
			this.password = password;
		}

		@Override
		public void onSuccess() {
			// With auto_login 1, the first onSuccess starts the login and returns while the dialog
			// stays up; the second, from the login, skips this block, dismisses the dialog and
			// finishes.
			if (!reset) {
				reset = true;
				Toast.makeText(ModifyPasswordActivity.this, R.string.cube_core_com_modify_pwd_success, Toast.LENGTH_SHORT).show();
				if (autoLogin == 1) {
					AccountManager.getInstance().loginByPassword(ModifyPasswordActivity.this, phone, password, this);
					return;
				}
			}
			dismissLoadingDialog();
			new DelayedFinishCallback(handler).onResult(true);
		}

		@Override
		public void onFail(int errorCode, String errorDetail) {
			dismissLoadingDialog();
			Toast.makeText(ModifyPasswordActivity.this, TextUtils.isEmpty(errorDetail)
					? getString(R.string.cube_core_com_req_modfiy_pwd_failed) : errorDetail, Toast.LENGTH_SHORT).show();
			// A failed login after a successful reset still reports through DelayedFinishCallback,
			// since the password has already changed; a failed reset keeps the screen open so the
			// user can retry.
			if (reset) {
				new DelayedFinishCallback(handler).onResult(false);
			}
		}

		@Override
		public void onCancel() {
			dismissLoadingDialog();
		}
	}
}
