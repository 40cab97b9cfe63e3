/*
 * Closes the dialog, sets retryCount to 2 and stops the timers before queuing cancellation with
 * 4099. WaitReplyHandler later reads 2 on 8198 to save the trip and switch services. The clicked
 * position is never read, so every item leads to the same path.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class TaxiTypeItemClickListener implements OnItemClickListener {
	final TaxiWaitReplyActivity activity;
	
	TaxiTypeItemClickListener(TaxiWaitReplyActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.dialog.dismiss();
		activity.retryCount = 2;
		activity.stopTimers();
		// 取消订单
		activity.backgroundHandler.sendEmptyMessage(4099);
	}
	
}
