package so.contacts.hub.basefunction.account.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import so.contacts.hub.R;

/**
 * One tick a second: 1 counts down on the code button, 17 on the voice-call notice. At 0 the
 * buttons are enabled again.
 */
class CaptchaCountdownHandler extends Handler {
	private final LoginByCaptchaFragment fragment;

	CaptchaCountdownHandler(LoginByCaptchaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (fragment.countdown <= 0) {
			fragment.resetCountdown();
			return;
		}
		fragment.countdown--;
		if (msg.what == 1) {
			fragment.captchaButton.setText(fragment.getString(R.string.login_captcha_resend, fragment.countdown));
		} else if (msg.what == 17) {
			fragment.countdownView.setVisibility(View.VISIBLE);
			fragment.countdownView.setText(fragment.getString(R.string.login_voice_countdown, fragment.countdown));
		}
		sendEmptyMessageDelayed(msg.what, 1000);
	}
}
