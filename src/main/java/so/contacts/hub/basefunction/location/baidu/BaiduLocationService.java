/*
 * Runs Baidu location requests for a single listener at a time, falling back to reverse geocoding
 * when a fix lacks a city. start records the listener, builds or reuses the LocationClient,
 * registers BaiduLocationListener, and then either starts the client or asks it for a new fix.
 * That listener or onGetReverseGeoCodeResult reports the outcome, then clears the listener and
 * stops the client. The geocoder is created on first use and destroyed by release.
 */
package so.contacts.hub.basefunction.location.baidu;

import android.content.Context;
import android.location.Location;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.basefunction.utils.MapUtil.CoordSys;

public class BaiduLocationService extends BaseLocationService implements
		OnGetGeoCoderResultListener {
	final static String TAG = BaiduLocationService.class.getSimpleName();

	/**
	 * Static, so consecutive failures are counted across every instance rather than per service.
	 */
	private static int locateFailCount = 0;
	/**
	 * Set to null by stop, so the next start builds a new client.
	 */
	LocationClient locationClient;
	private GeoCoder geoCoder;
	// 只处理最后一次定位请求的结果
	LocationListener listener;
	private BaiduLocationListener locationListener = new BaiduLocationListener(
			this);

	void reverseGeocode(double latitude, double longitude) {
		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
		}
		geoCoder.setOnGetGeoCodeResultListener(this);
		// Coordinates are converted through MapUtil to CoordSys.COMMON before the query; the
		// result arrives in onGetReverseGeoCodeResult.
		LatLng point = MapUtil.convertCoord(latitude, longitude, CoordSys.COMMON);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	/**
	 * Only GPS, network and offline fix types count as valid; a null location is invalid.
	 */
	static boolean isValidLocation(BDLocation location) {
		return location != null
				&& (location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation || location
							.getLocType() == BDLocation.TypeOffLineLocation);
	}

	final boolean shouldRetry() {
		locateFailCount++;
		return locateFailCount >= 2;
	}

	final void resetFailCount() {
		locateFailCount = 0;
	}

	/**
	 * Must run after locationClient is assigned. It sets a 5000 ms timeout, a scan span of 0,
	 * network-first priority, gcj02 coordinates and full addresses.
	 */
	private void setupLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setTimeOut(5 * 1000);
		option.setCoorType("gcj02");
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		option.setProdName("demoapp");
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.setAddrType("all");
		option.setLocationNotify(false);
		option.setIgnoreKillProcess(true);
		locationClient.setLocOption(option);
	}

	/**
	 * Resets the shared fail count, stops the client and destroys the geocoder, so the next
	 * reverse geocode creates a new one.
	 */
	private void release() {
		resetFailCount();
		stop();
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
	}

	@Override
	public void stop() {
		if (locationClient != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationListener);
		}
		locationClient = null;

	}

	@Override
	public void start(Context context, LocationListener listener) {
		this.listener = listener;
		if (locationClient == null) {
			locationClient = new LocationClient(context);
		}
		// Registration and options are applied on every call, whether the client is new or reused
		// from an earlier start.
		locationClient.registerLocationListener(locationListener);
		setupLocationOption();
		if (!locationClient.isStarted()) {
			locationClient.start();
		} else {
			locationClient.requestLocation();
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result, any search error or missing address detail each report failure. On
		// success the fix gets the current time, zero altitude and speed, and a gcj02 provider.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 地理编码失败
			if (listener != null) {
				listener.onLocationFailed();
			}
			listener = null;
			release();
			return;
		}
		ReverseGeoCodeResult.AddressComponent addressDetail = result
				.getAddressDetail();
		if (null != addressDetail) {
			final LocationInfo locationInfo = new LocationInfo();
			locationInfo.latitude = result.getLocation().latitude;
			locationInfo.longitude = result.getLocation().longitude;
			locationInfo.time = System.currentTimeMillis();
			locationInfo.province = addressDetail.province;
			locationInfo.district = addressDetail.district;
			locationInfo.street = addressDetail.street;
			locationInfo.address = result.getAddress();
			locationInfo.city = addressDetail.city;
			locationInfo.cityCode = addressDetail.city;
			locationInfo.location = new Location("gcj02");
			locationInfo.location.setAltitude(0);
			locationInfo.location.setLatitude(locationInfo.latitude);
			locationInfo.location.setLongitude(locationInfo.longitude);
			locationInfo.location.setSpeed(0);
			locationInfo.location.setTime(locationInfo.time);

			AppLogger.info(TAG, "onLocationChanged ,location success");

			if (listener != null) {
				listener.onLocationChanged(locationInfo);
			}
		} else {
			if (listener != null) {
				listener.onLocationFailed();
			}
		}
		// In every case the listener is dropped and everything released, so a later result that
		// arrives without a new start reports to no one.
		listener = null;
		release();

	}

	/**
	 * Only reverse geocoding is requested in this class, so this callback does nothing.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

}
