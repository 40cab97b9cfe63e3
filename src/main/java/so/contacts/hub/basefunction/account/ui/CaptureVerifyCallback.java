/*
 * Handles the outcome of the captcha request on the capture login screen. Success stores the phone
 * in cachedPhone, which SmsCodeReceiver compares against SMS senders. An error shows the server
 * message, or a generic failure text if that is empty. It then restores the send-code button,
 * resets countdown to 60 and cancels any pending tick.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.text.TextUtils;
import android.widget.Toast;

import so.contacts.hub.basefunction.account.CaptchaCallback;

class CaptureVerifyCallback implements CaptchaCallback<String> {

	private final LoginByCaptureActivity activity;

	CaptureVerifyCallback(LoginByCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String phone) {
		activity.cachedPhone = phone;
	}

	@Override
	public void onError(int type, String message) {
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.common_data_request_failed_not_show_page, Toast.LENGTH_SHORT).show();
		}
		activity.sendCodeButton.setEnabled(true);
		activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.actionbar_title_color));
		activity.sendCodeButton.setText(activity.getString(R.string.account_get_verify_code));
		activity.countdown = 60;
		if (activity.countdownHandler != null && activity.countdownHandler.hasMessages(1)) {
			activity.countdownHandler.removeMessages(1);
		}
	}
}
