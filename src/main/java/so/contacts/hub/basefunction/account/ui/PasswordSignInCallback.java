/*
 * Schedules PasswordDelayedFinish on the activity's uiHandler once sign-in reports back: no delay
 * when uploaded, 500 ms otherwise.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.basefunction.operate.cms.ads.ResultCallback;

class PasswordSignInCallback implements ResultCallback {

	final PasswordCountdownHandler handler;

	PasswordSignInCallback(PasswordCountdownHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(boolean uploaded) {
		long delay = uploaded ? 0 : 500;
		handler.activity.uiHandler.postDelayed(new PasswordDelayedFinish(this), delay);
	}
}
