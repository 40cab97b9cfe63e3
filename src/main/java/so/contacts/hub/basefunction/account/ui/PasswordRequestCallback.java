/*
 * Receives the outcome of the password-change code request. Success stores the returned mobile
 * number on the screen, where the SMS receiver matches senders against it. Failure shows the
 * server message or a fallback, then puts the send-code button back in its idle state.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.text.TextUtils;
import android.widget.Toast;

import so.contacts.hub.basefunction.account.CaptchaCallback;

class PasswordRequestCallback implements CaptchaCallback<String> {
	final ModifyPasswordActivity activity;

	PasswordRequestCallback(ModifyPasswordActivity paramModifyPasswordActivity) {
		activity = paramModifyPasswordActivity;
	}

	@Override
	public void onError(int errorCode, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.cube_core_com_req_modfiy_pwd_failed, Toast.LENGTH_SHORT).show();
		}
		activity.sendCodeButton.setEnabled(true);
		activity.sendCodeButton.getBackground().mutate().setAlpha(255);
		activity.sendCodeButton.setText(activity.getString(R.string.cube_core_com_get_auth));
		activity.countdown = 60;
		// Dropping pending what-1 messages stops the countdown from relabelling the button that
		// was just reset.
		if (activity.handler != null && activity.handler.hasMessages(1)) {
			activity.handler.removeMessages(1);
		}
	}

	@Override
	public void onSuccess(String mobile) {
		activity.mobile = mobile;
	}



}
