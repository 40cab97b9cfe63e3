/*
 * Records an analytics event, then opens the balance-detail screen for the current VIP card and
 * expects a result under request code 0.
 */
package so.contacts.hub.services.VIP;

import android.content.Intent;
import android.view.View;

import com.lorlero.depend.analytics.Analytics;

class BalanceDetailClickListener implements View.OnClickListener {
	
	final VIPHomeActivity activity;
	
	BalanceDetailClickListener(VIPHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		Analytics.onEvent(activity, "cnt_vip_balance_click");
		//查看余额明细
		Intent intent = new Intent(activity, VipConsumerDetailsAtivity.class);
		// The card id is read when the click happens, so activity.vipCard must already be set.
		intent.putExtra("vipCardId", activity.vipCard.id);
		activity.startActivityForResult(intent, 0);
	}
	
}
