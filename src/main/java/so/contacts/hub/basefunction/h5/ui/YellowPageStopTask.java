/*
 * Runnable whose run calls stopTask on the given YellowPageDetailActivity.
 */
package so.contacts.hub.basefunction.h5.ui;

class YellowPageStopTask implements Runnable {
	final YellowPageDetailActivity activity;

	YellowPageStopTask(YellowPageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stopTask();
	}
}
