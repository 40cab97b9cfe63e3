package so.contacts.hub.basefunction.account.ui;

import android.app.Activity;

/**
 * Closes the login screen after a login; onDestroy then answers the caller's callback with success.
 */
class SuccessRunnable implements Runnable {
	private final LoginActivity activity;

	SuccessRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dismissLoadingDialog();
		activity.loginMode = 0;
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
