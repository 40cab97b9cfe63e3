/*
 * Broadcast receiver for the order result page. When a pay-lock success broadcast carries the same
 * order number as the page, it shows the lock order tip. Other actions, other order numbers and a
 * null page order number are ignored.
 */
package so.contacts.hub.services.open.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.contacts.hub.R;

class PayLockOrderReceiver extends BroadcastReceiver {
	final ServiceOrderResultActivity activity;
	PayLockOrderReceiver(ServiceOrderResultActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("dratavia_action_pay_lock_order_success".equals(intent.getAction())) {
			String orderNo = intent.getStringExtra("extra_key_order_num");

			if (null != activity.orderNo && activity.orderNo.equals(orderNo)) {
				activity.findViewById(R.id.lock_order_tip).setVisibility(View.VISIBLE);
			}
		}
	}
}
