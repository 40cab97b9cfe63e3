/*
 * Runs each delayed balance poll. While retries remain and the balance still equals previousMoney,
 * it reloads VIP info with refresh set to false.
 */
package so.contacts.hub.services.VIP;

import android.os.Handler;
import android.os.Message;

class VipHomeHandler extends Handler {
	
	final VIPHomeActivity activity;
	
	VipHomeHandler(VIPHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		//余额未变化时重新查询
		if(activity.retryCount > 0) {
			if(activity.vipCard.money == activity.previousMoney) {
				activity.loadVipInfo(false);
			}
		}
		
		super.handleMessage(msg);
	}
}
