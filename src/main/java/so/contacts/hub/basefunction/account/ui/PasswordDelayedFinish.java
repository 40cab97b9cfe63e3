/*
 * Closes the password login screen after sign-in: re-enables the login button, reports RESULT_OK,
 * resets loginMode to 0 and finishes.
 */
package so.contacts.hub.basefunction.account.ui;

import android.app.Activity;

class PasswordDelayedFinish implements Runnable {

	private final PasswordSignInCallback callback;

	PasswordDelayedFinish(PasswordSignInCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.handler.activity.enableLoginButton();
		callback.handler.activity.setResult(Activity.RESULT_OK);
		callback.handler.activity.loginMode = 0;
		callback.handler.activity.finish();
	}
}
