/*
 * Wraps each sign-in result as message 2 for the capture activity's countdown handler, so
 * SignInHelper handles it on that handler's thread.
 */
package so.contacts.hub.basefunction.account.ui;

import android.os.Message;

import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;
import so.contacts.hub.basefunction.operate.cms.ads.SignInCallback;

class CaptureSignInListener implements SignInCallback {

	private final LoginByCaptureActivity activity;

	CaptureSignInListener(LoginByCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSignInResult(SignInBean result) {
		Message.obtain(activity.countdownHandler, 2, result).sendToTarget();
	}
}
