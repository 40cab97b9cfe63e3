/*
 * Finishes the password screen after a change: runs its completion step, sets the result to OK
 * with the flag at 1, then closes the screen.
 */
package so.contacts.hub.basefunction.account.ui;

import android.app.Activity;

class FinishRunnable implements Runnable{
	final DelayedFinishCallback callback;

	FinishRunnable(DelayedFinishCallback paramDelayedFinishCallback){
		callback=paramDelayedFinishCallback;
	}

	@Override
	public void run() {
		callback.handler.activity.completePasswordChange();
		// The result is set before finish so that it reaches the calling screen.
		callback.handler.activity.setResult(Activity.RESULT_OK);
		callback.handler.activity.resultFlag=1;
		callback.handler.activity.finish();
	}

}
