package so.contacts.hub.basefunction.account.ui;

import android.text.TextUtils;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.CaptchaCallback;

/**
 * Keeps the number the code is sent from, so the SMS receiver knows the message; a failure stops
 * the countdown.
 */
class CaptchaSendCallback implements CaptchaCallback<String> {
	private final LoginByCaptchaFragment fragment;

	CaptchaSendCallback(LoginByCaptchaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String sendNum) {
		fragment.phoneNumber = sendNum;
	}

	@Override
	public void onError(int errorCode, String errorDetail) {
		if (fragment.getActivity() == null) {
			return;
		}
		Toast.makeText(fragment.getActivity(), TextUtils.isEmpty(errorDetail)
				? fragment.getString(R.string.login_captcha_send_failed) : errorDetail, Toast.LENGTH_SHORT).show();
		if (fragment.handler != null) {
			fragment.handler.removeMessages(1);
		}
		fragment.resetCountdown();
	}
}
