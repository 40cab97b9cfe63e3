/*
 * Handles the refresh tap on the location row. It removes the adapter's refresh listener so repeat
 * taps do nothing until a result comes, destroys any pending geocoder so its callback returns
 * early, marks the adapter and activity as locating, and requests a new fix. refreshRequested
 * makes onLocationChanged return that fix as the result.
 */
package so.contacts.hub.basefunction.address;

import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.location.LocationManager;

class RefreshClickListener implements OnClickListener {
	final AddressSelectActivity activity;
	RefreshClickListener(AddressSelectActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void onClick(View v) {
		// 数据统计:点击刷新图标
        Analytics.onEvent(activity, "cnt_location_address_refresh");
		
		activity.addressAdapter.setForwardClickListener(null);
		activity.refreshRequested = true;
		if (activity.geoCoder != null) {
			activity.geoCoder.destroy();
			activity.geoCoder = null;
		}
		
		if (activity.addressAdapter != null) {
			activity.addressAdapter.setLocating(true);
		}
		activity.locating = true;
		activity.showLoading();
		LocationManager.getInstance().requestLocation(activity, activity);
	}
}
