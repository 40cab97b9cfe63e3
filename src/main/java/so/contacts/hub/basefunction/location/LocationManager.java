/*
 * Coordinates the app's location requests through a lazily created singleton backed by a Baidu
 * location service. A request is answered from the last known fix, kept in memory or as JSON in
 * preferences, when that fix is still fresh. Otherwise the listener is queued as a weak reference
 * and a locate run is started. The locating flag, lastLocation and the listener queue are shared
 * with LocationCallbackAdapter, which fills lastLocation and drains the queue when a run ends.
 */
package so.contacts.hub.basefunction.location;

import android.content.Context;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.location.baidu.BaiduLocationService;
import so.contacts.hub.basefunction.location.baidu.LocationService;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

/**
 * 地址定位管理类
 * 
 */
public class LocationManager {

	private LocationManager() {
	}

	private volatile static LocationManager instance;

	public static LocationManager getInstance() {
		if (instance == null) {
			synchronized (LocationManager.class) {
				if (instance == null) {
					instance = new LocationManager();
				}
			}
		}
		return instance;
	}

	// 定位是否在执行中
	boolean locating = false;
	List<WeakReference<LocationListener>> listeners = new ArrayList<WeakReference<LocationListener>>();

	// 缓存用户当前地址,默认为缓存用户当前地址
	public static boolean disableCache = false;

	/**
	 * A time of 0 always counts as expired. For example, a fix taken 600000 ms ago with a span of
	 * 300000 gives 600000 > 300000, so it is expired.
	 */
	private boolean isExpired(long time, long timeSpan) {
		return time == 0 || (System.currentTimeMillis() - time) > timeSpan;
	}

	private LocationService locationService = new BaiduLocationService();
	private long lastLocateTime;

	/**
	 * 执行定位
	 * 
	 * @param context
	 * @param listener
	 */
	private void startLocating(Context context, LocationListener listener) {
		AppLogger.info("LBSManager", "doLocation start,isLocateOn: "
				+ locating);
		listeners.add(new WeakReference<LocationListener>(listener));
		// If a run started less than 30 s ago is still going, the new listener just joins the
		// queue and is notified by that run. An older run is stopped and a fresh one started with
		// a new callback adapter.
		if (locating) {
			final long MINUTE = 30 * 1000;
			long locationTime = System.currentTimeMillis() - lastLocateTime;
			if (locationTime < MINUTE) {
				return;
			} else {
				AppLogger.info("LBSManager", "doLocation restart,"
						+ "locationTime: " + locationTime);
				stopLocating();
			}
		}
		locating = true;
		lastLocateTime = System.currentTimeMillis();

		locationService.start(context, new LocationCallbackAdapter(this));

	}

	/**
	 * 请求定位，定位完成后回调
	 * 
	 * @param listener
	 *            回调监听
	 */
	public void requestLocation(Context context, LocationListener listener) {

		if (listener != null) {
			if (lastLocation == null) {
				lastLocation = getCachedLocation();
			}

			startLocating(context, listener);
		}
	}

	LocationInfo lastLocation;

	/**
	 * 根据最近一次逆地址解析与当前时间的时间间隔判断是否需要再次解析
	 * 
	 * @param interval
	 *            时间间隔
	 */
	public void requestLocationIfExpired(Context context,
			LocationListener listener, long interval) {
		LocationInfo locationInfo = null;
		if (lastLocation != null) {
			locationInfo = lastLocation;
		} else if (!disableCache) {
			lastLocation = getCachedLocation();
			locationInfo = lastLocation;
		}

		// A fresh fix is delivered straight to the listener on the caller's thread, without
		// queueing. If the listener is null and the fix is stale, requestLocation does nothing.
		if (locationInfo != null) {
			if (isExpired(locationInfo.time, interval)) {
				requestLocation(context, listener);
			} else if (listener != null) {
				listener.onLocationChanged(locationInfo);
			}
		} else {
			// 缓存地址信息为空
			requestLocation(context, listener);
		}
	}

	public LocationInfo getCachedLocation() {
		LocationInfo locationInfo = null;
		if (lastLocation != null) {
			locationInfo = lastLocation;
		} else if (!disableCache) {
			String cacheString = PreferenceStore
					.getInstance()
					.getString(false, "location",
							"p_location_info", "");
			if (!TextUtils.isEmpty(cacheString)) {
				LocationInfo cacheLocationInfo = new LocationInfo();
				if (cacheLocationInfo.fromJson(cacheString)) {
					locationInfo = cacheLocationInfo;
				}
			}
		}
		return locationInfo;
	}

	/**
	 * 根据最近一次逆地址解析与当前时间的时间间隔判断是否需要再次解析
	 */
	public void requestFreshLocation(Context context, LocationListener listener) {
		requestLocationIfExpired(context, listener,
				300000L);
	}

	/**
	 * Queued listeners are kept, so they are notified by the next run that reports.
	 */
	public void stopLocating() {
		locationService.stop();
		locating = false;
	}

}
