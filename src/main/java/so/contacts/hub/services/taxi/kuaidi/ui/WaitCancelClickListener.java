/*
 * Closes the wait dialog. When timedOut is 1 it cancels the order with retryCount 0, which
 * WaitReplyHandler turns into resubmitting the order. Otherwise it asks the background handler to
 * query the order state with 4097.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;
import android.view.View.OnClickListener;

class WaitCancelClickListener implements OnClickListener {
	final TaxiWaitReplyActivity activity;
	
	WaitCancelClickListener(TaxiWaitReplyActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.dialog.dismiss();
		if (activity.timedOut == 1) {
			activity.retryCount = 0;
			// 取消订单
			activity.backgroundHandler.sendEmptyMessage(4099);
		} else {
			// 查询订单状态
			activity.backgroundHandler.sendEmptyMessage(4097);
		}
	}
}
