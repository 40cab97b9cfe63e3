/*
 * Runnable whose run calls startTask on the given YellowPageDetailActivity.
 */
package so.contacts.hub.basefunction.h5.ui;

class YellowPageStartTask implements Runnable {
	final YellowPageDetailActivity activity;

	YellowPageStartTask(YellowPageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startTask();
	}
}
