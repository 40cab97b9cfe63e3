/*
 * Once the map reports it has loaded, asks the shared LocationManager for a new location only if
 * the last one has expired, passing the owning fragment along.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import com.baidu.mapapi.map.BaiduMap;

import so.contacts.hub.basefunction.location.LocationManager;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
	final KuaidiHomeFragment owner;

	MapLoadedListener(KuaidiHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onMapLoaded() {
		LocationManager.getInstance().requestLocationIfExpired(owner.getSafeContext(),
				owner, 0L);
	}
}
