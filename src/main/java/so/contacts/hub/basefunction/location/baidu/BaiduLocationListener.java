/*
 * Turns each Baidu SDK fix into a LocationInfo for the owning BaiduLocationService's current
 * listener. A valid fix that has a city is copied field by field and reported. A valid fix without
 * a city goes to reverse geocoding, which reports later. An invalid fix triggers one restart
 * before a failure is reported. After reporting, the listener is dropped, the fail count reset and
 * the client stopped.
 */
package so.contacts.hub.basefunction.location.baidu;

import android.location.Location;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.utils.DateUtils;

public class BaiduLocationListener implements BDLocationListener {
	final BaiduLocationService owner;

	public BaiduLocationListener(BaiduLocationService baiduLocationService) {
		this.owner = baiduLocationService;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		AppLogger.info("LBSManager", "onLocationChanged ,mLBSServiceListener: "
				+ owner.listener);

		// With no listener or client the fix is ignored, but the count is still reset and the
		// client stopped below.
		if (owner.listener != null && owner.locationClient != null) {
			if (BaiduLocationService.isValidLocation(location)) {
				LocationInfo locationInfo = new LocationInfo();
				locationInfo.city = location.getCity();
				// 百度地图获取有时没有当前城市名，需要通过geocode解析获得
				if (TextUtils.isEmpty(locationInfo.city)) {
					owner.reverseGeocode(location.getLatitude(),
							location.getLongitude());
					// Returns without stopping the client; the geocoder callback reports and then
					// releases.
					return;
				}
				locationInfo.latitude = location.getLatitude();
				locationInfo.longitude = location.getLongitude();
				locationInfo.time = DateUtils.parseTimeMillis(
						location.getTime(), "yyyy-MM-dd HH:mm:ss");
				locationInfo.province = location.getProvince();
				locationInfo.district = location.getDistrict();
				locationInfo.street = location.getStreet();
				locationInfo.address = location.getAddrStr();
				locationInfo.location = new Location(location.getCoorType());
				locationInfo.location.setAltitude(location.getAltitude());
				locationInfo.location.setLatitude(location.getLatitude());
				locationInfo.location.setLongitude(location.getLongitude());
				locationInfo.location.setSpeed(location.getSpeed());
				locationInfo.location.setTime(locationInfo.time);
				locationInfo.cityCode = location.getCityCode();
				AppLogger.info(BaiduLocationService.TAG,
						"onLocationChanged ,location success");
				owner.listener.onLocationChanged(locationInfo);
			} else {
				// shouldRetry raises the shared fail count. The first invalid fix makes it 1, so
				// it returns false and the client restarts with the same listener. A second
				// consecutive invalid fix makes it 2, so failure is reported.
				if (owner.shouldRetry()) {
					AppLogger.info("LBSManager", "onLocationFailed ,errorCode: "
							+ (location == null ? null : location.getLocType()));
					owner.listener.onLocationFailed();
				} else {
					owner.start(ContactsApp.getAppContext(), owner.listener);
					return;
				}
			}
			owner.listener = null;
		}
		owner.resetFailCount();
		owner.stop();
	}
}
