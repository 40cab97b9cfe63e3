package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.ordercenter.OrderManager;

/**
 * Saves the order of the comment screen, already marked viewed; remote also checks it against the
 * server copy first.
 */
class MarkTask implements Runnable {
	final GoodsCommentAddActivity activity;
	final boolean remote;

	MarkTask(GoodsCommentAddActivity activity, boolean remote) {
		this.activity = activity;
		this.remote = remote;
	}

	@Override
	public void run() {
		if (remote) {
			OrderManager.getInstance().updateOrder(activity.order, activity);
		} else {
			OrderManager.getInstance().updateOrder(activity.order);
		}
	}
}
