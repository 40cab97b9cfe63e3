/*
 * Once sign-in handling reports back, schedules the password screen to finish on the screen's own
 * handler: at once when the result is true, after 500 ms otherwise.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.basefunction.operate.cms.ads.ResultCallback;

class DelayedFinishCallback implements ResultCallback{
	final PasswordHandler handler;

	DelayedFinishCallback(PasswordHandler paramPasswordHandler){
		handler=paramPasswordHandler;
	}

	@Override
	public void onResult(boolean paramBoolean) {
		long l = paramBoolean ? 0 : 500;
		handler.activity.handler.postDelayed(new FinishRunnable(this), l);
	}



}
