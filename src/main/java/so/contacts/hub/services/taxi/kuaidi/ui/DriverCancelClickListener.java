/*
 * Handles confirming the cancellation of an order a driver has accepted. It logs an analytics
 * event, sets the activity's orderSuccess flag, drops the saved order state from the taxi
 * preferences, closes the dialog, stops driver polling and sends message 3 to the activity's
 * handler.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialog;

import so.contacts.hub.services.taxi.kuaidi.ApiConstants;
import so.contacts.hub.services.taxi.location.TaxiUtils;

class DriverCancelClickListener implements OnClickListener {
	final DriverReceivedOrderActivity activity;
	final ThemeDialog dialog;
	
	DriverCancelClickListener(DriverReceivedOrderActivity activity, ThemeDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		Analytics.onEvent(activity,"cnt_taxi_kuaidi_cancel_order");
		activity.orderSuccess = true;
        SharedPreferences sp = TaxiUtils.getPrefs(activity.getApplicationContext());
        // commit writes synchronously, so the saved state is gone before the following steps run.
        sp.edit().remove(ApiConstants.saveState).commit();
        dialog.dismiss();
        // 停止查询司机位置
        activity.handler.removeMessages(1);
        // Queued message 1 is removed first, so a position query that is already waiting does not
        // run after polling stops.
        activity.stopPolling();
        activity.handler.sendEmptyMessage(3);
	}

}
