/*
 * Shows the loading state. It then fetches the VIP card if none is held yet, or shows the card
 * already loaded.
 */
package so.contacts.hub.services.VIP;

import android.view.View;

class VipHomeClickListener implements View.OnClickListener {
	
	final VIPHomeActivity activity;
	
	VipHomeClickListener(VIPHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading();
		
		if(activity.vipCard == null) {
			activity.loadVipInfo(true);
		} else {
			activity.showVipCard();
		}
	}

}
