/*
 * Measures distances between coordinates and opens a map at a point, choosing among an installed
 * navigation app, the Baidu map app and a Baidu web page. Points in COMMON or GPS coordinates are
 * converted to Baidu coordinates with CoordinateConverter before Baidu distance math or Baidu
 * intents, while BAIDU points pass through unchanged. openMap with COMMON first tries the app
 * whose package is set in buildAmapIntent, using the raw coordinates. It falls back to the Baidu
 * path only when nothing resolves that intent. GPS and BAIDU go straight to the Baidu path, which
 * itself falls back to a browser URL when the Baidu app is not installed.
 */
package so.contacts.hub.basefunction.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lorlero.depend.log.AppLogger;

import java.net.URISyntaxException;
import java.util.List;

import so.contacts.hub.R;

public class MapUtil {

	private static double commonDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
		// Both points are converted to Baidu coordinates so DistanceUtil measures them in one
		// system.
		LatLng baiduPoint1 = convertCoord(latitude1,longitude1,CoordSys.COMMON);
		LatLng baiduPoint2 = convertCoord(latitude2,longitude2,CoordSys.COMMON);		
		return DistanceUtil.getDistance(baiduPoint1, baiduPoint2);
	}
	
	
	
	public static double distance(double latitude1, double longitude1, double latitude2, double longitude2, CoordSys type) {
		// GPS has no case here, so it falls to the default and the method returns 0.
		switch (type) {
		case COMMON:
			return commonDistance(latitude1,longitude1,latitude2,longitude2);
		case BAIDU:
			return baiduDistance(latitude1,longitude1,latitude2,longitude2);
		default:
			break;
		}
		return 0;
	}

	// URI解析失败时返回null
	private static Intent buildBaiduIntent(double lat, double lon, String name) {
		// lat and lon are joined in as plain double text, and the encoded name is used as both
		// title and content.
		String urlString = "intent://map/marker?location=" + lat + "," + lon
				+ "&title=" + Uri.encode(name) + "&content=" + Uri.encode(name)
				+ "&src=yourCompanyName|yourAppName#Intent;"
				+ "scheme=bdapp;package=com.baidu.BaiduMap;end";
		Intent intent = null;
		try {
			intent = Intent.parseUri(urlString, 0);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return intent;
	}

	private static Intent buildAmapIntent(double lat, double lon, String name,
			String id) {
		// The id parameter becomes poiid, and openAmap passes the address string here; the
		// coordinates go in unconverted.
		StringBuffer stringBuffer = new StringBuffer().append("androidamap://")
				.append("viewMap?").append("sourceApplication=")
				.append("appname").append("&poiid=").append(id)
				.append("&poiname=").append(Uri.encode(name)).append("&lat=")
				.append(lat).append("&lon=").append(lon).append("&dev=")
				.append("0");
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(stringBuffer.toString()));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage("com.autonavi.minimap");

		return intent;
	}

	private static Intent buildMapIntent(double latitude, double longitude,
			CoordSys type, String title, Context context) {
		LatLng baiduPoint = convertCoord(latitude, longitude, type);
		Intent intent = buildBaiduIntent(baiduPoint.latitude,
				baiduPoint.longitude, title);
		// An empty result means no installed activity handles the Baidu intent, so the web marker
		// page built below replaces it.
		List<ResolveInfo> resolveInfos = context.getPackageManager()
				.queryIntentActivities(intent,
						PackageManager.GET_ACTIVITIES);

		if ((resolveInfos == null) || (resolveInfos.size() == 0)) { // 不存在百度地图
			// The fallback intent has no package set, so the system may pick any activity that can
			// view the http URL.
			intent = new Intent(Intent.ACTION_VIEW);
			StringBuilder sb = new StringBuilder().append("http://")
					.append("api.map.baidu.com").append("/").append("marker")
					.append("?");
			sb.append("location").append("=").append(baiduPoint.latitude).append(",")
					.append(baiduPoint.longitude);
			sb.append("&title").append("=").append(Uri.encode(title));
			sb.append("&content").append("=").append(Uri.encode(title));
			sb.append("&output").append("=").append("html");
			intent.setData(Uri.parse(sb.toString()));
		}

		return intent;
	}

	public static LatLng convertCoord(double latitude, double longitude,
			CoordSys type) {
		CoordinateConverter converter = new CoordinateConverter();
		LatLng baiduPoint = null;
		// All three CoordSys values have a case; BAIDU is returned as a new LatLng with no
		// conversion.
		switch (type) {
		case COMMON:
			converter.from(CoordinateConverter.CoordType.COMMON);
			converter.coord(new LatLng(latitude, longitude));
			baiduPoint = converter.convert();
			break;
		case GPS:
			converter.from(CoordinateConverter.CoordType.GPS);
			converter.coord(new LatLng(latitude, longitude));
			baiduPoint = converter.convert();
			break;
		case BAIDU:
			baiduPoint = new LatLng(latitude, longitude);
			break;
		default:
			break;
		}
		return baiduPoint;
	}
	
	public static void openMap(double latitude, double longitude, String name, String address, Context context) {
		openMap(CoordSys.COMMON, latitude, longitude, name, address, context);
	}

	public static void openMap(CoordSys type, double latitude, double longitude,
			String name, String address, Context context) {
		Intent intent = null;
		// COMMON returns early because openAmap starts its own activity and handles its own
		// failure.
		switch (type) {
		case COMMON:
			openAmap(latitude, longitude, name, address, context);
			return;
		case GPS:
			intent = buildMapIntent(latitude, longitude, CoordSys.GPS, name, context);
			break;
		case BAIDU:
			intent = buildMapIntent(latitude, longitude, CoordSys.BAIDU, name, context);
			break;
		default:
			break;
		}
		if (intent != null) {
			try {
				context.startActivity(intent);
			} catch(Exception e) {
				AppLogger.warn("MapUtil", "can not open map!!!" + e.getMessage());
			}
		}
	}

	private static double baiduDistance(double latitude1, double longitude1,
			double latitude2, double longitude2) {
		double distance = 0;
		// The points are used as given, with no conversion, and any exception from DistanceUtil
		// yields 0.
		try {
			distance = DistanceUtil.getDistance(new LatLng(latitude1,
					longitude1), new LatLng(latitude2, longitude2));

		} catch (Exception e) {
		}

		return distance;
	}

	private static void openAmap(double latitude, double longitude,
			String name, String address, Context context) {
		try {

			Intent intent = buildAmapIntent(latitude, longitude, name,
					address);
			List<ResolveInfo> resolveInfos = context.getPackageManager()
					.queryIntentActivities(intent,
							PackageManager.GET_ACTIVITIES);
			// The fallback passes COMMON, so the raw coordinates are converted to Baidu ones only
			// on this path.
			if ((resolveInfos == null) || (resolveInfos.size() == 0)) { // 不存在高德地图
				intent = buildMapIntent(latitude, longitude,
						MapUtil.CoordSys.COMMON, name, context);
			}
			context.startActivity(intent);

		} catch (Exception e) {
			// Any failure, including startActivity finding no handler, shows the map-not-found
			// toast; a duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(context, R.string.mapnofind,
					0).show();
		}
	}

	public enum CoordSys {
		/**
		 * COMMON and GPS name the two source systems fed to CoordinateConverter; BAIDU marks
		 * points already in Baidu coordinates.
		 */
		COMMON, BAIDU, GPS
	}
}
