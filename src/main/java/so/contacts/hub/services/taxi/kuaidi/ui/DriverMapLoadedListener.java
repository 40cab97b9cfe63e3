/*
 * Once the Baidu map of DriverReceivedOrderActivity finishes loading, this callback asks
 * LocationManager for a fresh location, passing the activity for both arguments, and zooms the map
 * to level 16.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

import so.contacts.hub.basefunction.location.LocationManager;

class DriverMapLoadedListener implements OnMapLoadedCallback {

    final DriverReceivedOrderActivity activity;
    
    DriverMapLoadedListener(DriverReceivedOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        LocationManager.getInstance().requestFreshLocation(activity, activity);
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
    }

}
