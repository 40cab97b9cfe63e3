/*
 * Runs the password screen's message loop: what 1 ticks the send-code countdown once a second, and
 * what 2 hands a sign-in bean to the sign-in helper, whose result then finishes the screen through
 * a delayed callback.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.basefunction.operate.cms.ads.SignInHelper;
import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;

class PasswordHandler extends Handler{
	final ModifyPasswordActivity activity;

	PasswordHandler(ModifyPasswordActivity paramModifyPasswordActivity){
		activity=paramModifyPasswordActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.countdown > 0) {
				activity.countdown--;
				activity.sendCodeButton.setText(activity.getString(R.string.cube_core_com_re_auth, activity.countdown));
				sendEmptyMessageDelayed(1, 1000);
			} else {
				activity.sendCodeButton.setEnabled(true);
				// mutate gives this button its own drawable, so the alpha change does not reach
				// other views that share it.
				activity.sendCodeButton.getBackground().mutate().setAlpha(255);
				activity.sendCodeButton.setText(activity.getString(R.string.cube_core_com_get_auth));
				activity.countdown = 60;
				removeMessages(1);
				activity.canResend =true;
			}
			break;
		case 2:
			// msg.obj must hold a SignInBean, or the cast throws.
			SignInHelper.handleSignInWithCallback(activity, (SignInBean) msg.obj, new DelayedFinishCallback(this));
			break;
		default:
			break;
		}
	}

}
