/*
 * Once the Baidu map finishes loading, requests a fresh location with the activity as listener and
 * sets zoom level 16. Both steps wait for this callback instead of running when the activity
 * starts.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

import so.contacts.hub.basefunction.location.LocationManager;

class WaitMapLoadedCallback implements OnMapLoadedCallback {
	final TaxiWaitReplyActivity activity;
	
	WaitMapLoadedCallback(TaxiWaitReplyActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onMapLoaded() {
		LocationManager.getInstance().requestFreshLocation(activity, activity);
		activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
	}
}
