/*
 * Runs the server calls of the wait flow on the looper it is given. 4099 cancels the order, 4098
 * queries nearby drivers, 4097 queries the order state and 8200 resubmits the order. 8201 shuts
 * down the background thread and clears the UI handler's queue.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WaitReplyMessageHandler extends Handler {
	final TaxiWaitReplyActivity activity;
	
	public WaitReplyMessageHandler(TaxiWaitReplyActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 4099:
			activity.cancelOrder();
			break;

		case 4098:
			activity.queryNearbyDrivers();
			break;

		case 4097:
			// Drops any 4097 still queued here before querying, so a pending query does
			// not repeat this one.
			removeMessages(4097);
			activity.queryOrderState();
			break;
			
		case 8200:
			activity.submitOrder();
			break;
			
		case 8201:
			// 结束后台线程
			if (activity.handlerThread != null) {
				// The field is set to null afterwards, so a second 8201 skips the quit.
				activity.handlerThread.quit();
				activity.handlerThread = null;
			}
			// The UI handler's queue is cleared even when there was no thread to quit.
			activity.uiHandler.removeCallbacksAndMessages(null);
			break;
			
		default:
			break;
		}
	}
}
