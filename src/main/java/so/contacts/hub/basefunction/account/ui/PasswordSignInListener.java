/*
 * Posts each sign-in result to the password activity's uiHandler as message 2, so
 * PasswordCountdownHandler handles it there.
 */
package so.contacts.hub.basefunction.account.ui;

import android.os.Message;

import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;
import so.contacts.hub.basefunction.operate.cms.ads.SignInCallback;

class PasswordSignInListener implements SignInCallback {

	private final LoginByPasswordActivity activity;

	PasswordSignInListener(LoginByPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSignInResult(SignInBean result) {
		Message.obtain(activity.uiHandler, 2, result).sendToTarget();
	}
}
