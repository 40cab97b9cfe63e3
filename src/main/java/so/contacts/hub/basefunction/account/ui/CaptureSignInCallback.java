/*
 * Schedules CaptureDelayedFinish on the activity's countdown handler once sign-in reports back:
 * immediately when uploaded, after 500 ms otherwise.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.basefunction.operate.cms.ads.ResultCallback;

class CaptureSignInCallback implements ResultCallback {

	final CaptureCountdownHandler handler;

	CaptureSignInCallback(CaptureCountdownHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(boolean uploaded) {
		long delay = uploaded ? 0 : 500;
		handler.activity.countdownHandler.postDelayed(new CaptureDelayedFinish(this), delay);
	}
}
