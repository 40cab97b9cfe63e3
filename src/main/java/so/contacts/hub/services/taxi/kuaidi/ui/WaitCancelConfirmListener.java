/*
 * Confirms cancelling while waiting for a driver. It closes the dialog, sets retryCount 1 so that
 * WaitReplyHandler finishes the activity on 8198, stops the timers and queues cancellation with
 * 4099.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorlero.depend.theme.listener.ThemeDialog;

class WaitCancelConfirmListener implements OnClickListener {
	final TaxiWaitReplyActivity activity;
	final ThemeDialog dialog;

	WaitCancelConfirmListener(TaxiWaitReplyActivity activity, ThemeDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		activity.retryCount = 1;
		activity.stopTimers();
		// 取消订单
		activity.backgroundHandler.sendEmptyMessage(4099);
	}
}
