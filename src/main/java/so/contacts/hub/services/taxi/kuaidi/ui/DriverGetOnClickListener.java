/*
 * Handles the rider confirming pickup. It records an analytics event, drops the queued
 * driver-position query, closes the dialog and moves the activity on to payment.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialog;

class DriverGetOnClickListener implements OnClickListener {
	final DriverReceivedOrderActivity activity;
	final ThemeDialog dialog;
	
	DriverGetOnClickListener(DriverReceivedOrderActivity activity, ThemeDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Unlike cancelling, this only removes queued message 1 and does not call stopPolling.
	 */
	public void onClick(View v) {
		Analytics.onEvent(activity,"cnt_taxi_kuaidi_geton");
		// 停止查询司机位置
		activity.handler.removeMessages(1);
        dialog.dismiss();
        activity.goToPayment();
	}
}
