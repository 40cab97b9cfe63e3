/*
 * Drives the send-code countdown on the capture login screen and relays sign-in results onto this
 * handler's thread. Message 1 counts down once per second and relabels the button. At zero it
 * restores the button, resets countdown to 60 and allows sending again. Message 2 passes a sign-in
 * result to SignInHelper.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.basefunction.operate.cms.ads.SignInHelper;
import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;

class CaptureCountdownHandler extends Handler {

	final LoginByCaptureActivity activity;

	CaptureCountdownHandler(LoginByCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				if (activity.countdown > 0) {
					activity.countdown--;
					activity.sendCodeButton.setText(activity.getString(
							R.string.account_send_verify_code_countdown_tip, activity.countdown));
					// Re-posting itself keeps the tick going; from 60, the label shows 59 one
					// second later.
					sendEmptyMessageDelayed(1, 1000);
				} else {
					activity.sendCodeButton.setEnabled(true);
					activity.sendCodeButton
							.setTextColor(activity.getResources().getColor(R.color.actionbar_title_color));
					activity.sendCodeButton.setText(activity.getString(R.string.account_get_verify_code));
					activity.countdown = 60;
					removeMessages(1);
					activity.codeSendAllowed = true;
				}
				break;
			}
			case 2: {
				SignInHelper.handleSignInWithCallback(activity, (SignInBean) msg.obj, new CaptureSignInCallback(this));
				break;
			}
			default:
				break;
		}
	}
}
