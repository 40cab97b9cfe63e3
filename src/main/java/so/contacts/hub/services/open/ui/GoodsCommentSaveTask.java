/*
 * Writes activity.order back through OrderManager, then posts message 1 carrying finishOnSave. In
 * GoodsCommentAddHandler, that flag decides whether the activity finishes after the save.
 */
package so.contacts.hub.services.open.ui;

import android.os.Message;

import so.contacts.hub.basefunction.ordercenter.OrderManager;

class GoodsCommentSaveTask implements Runnable {
	final GoodsCommentAddActivity activity;
	final boolean finishOnSave;

	GoodsCommentSaveTask(GoodsCommentAddActivity activity, boolean finishOnSave) {
		this.activity = activity;
		this.finishOnSave = finishOnSave;
	}

	@Override
	public void run() {
		OrderManager.getInstance().updateOrder(activity.order);
		Message.obtain();
		activity.handler.obtainMessage(1, finishOnSave).sendToTarget();
	}
}
