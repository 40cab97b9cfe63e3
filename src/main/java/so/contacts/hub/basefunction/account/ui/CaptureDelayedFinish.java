/*
 * Closes the capture login screen after sign-in: re-enables submit, reports RESULT_OK, clears
 * nextAction to 0 and finishes the activity.
 */
package so.contacts.hub.basefunction.account.ui;

import android.app.Activity;

class CaptureDelayedFinish implements Runnable {

	private final CaptureSignInCallback callback;

	CaptureDelayedFinish(CaptureSignInCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.handler.activity.enableSubmitButton();
		callback.handler.activity.setResult(Activity.RESULT_OK);
		callback.handler.activity.nextAction = 0;
		callback.handler.activity.finish();
	}
}
