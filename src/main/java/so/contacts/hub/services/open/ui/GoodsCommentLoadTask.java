/*
 * Reads the order for the activity's orderNo from OrderManager into activity.order. It then posts
 * message 2 so GoodsCommentAddHandler can check that order's view status.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.ordercenter.OrderManager;

class GoodsCommentLoadTask implements Runnable {
	final GoodsCommentAddActivity activity;

	GoodsCommentLoadTask(GoodsCommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.order = OrderManager.getInstance().getOrder(activity.orderNo);
		activity.handler.sendEmptyMessage(2);
	}
}
