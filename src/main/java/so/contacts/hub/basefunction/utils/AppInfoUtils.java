/*
 * Reads package info and manifest meta-data for the version, the app id and the channel, and
 * device facts for brand, system version and device code. Each lookup falls back to an empty
 * string (or 0 for the version code) instead of throwing. Several methods are plain aliases of
 * others. getAppInfo joins some of these values into one string.
 */
package so.contacts.hub.basefunction.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import so.contacts.hub.basefunction.city.data.CityPrefs;

/**
 * The app's version, id and channel (from the package and its meta-data) and the device's
 * identity, as the requests to the server carry them.
 */
public class AppInfoUtils {

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// An empty PackageInfo has a null versionName and a versionCode of 0. Callers see
			// these values as "" and 0.
			return new PackageInfo();
		}
	}

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			// Any meta-data type is turned into text with String.valueOf, so an integer value 7
			// gives "7". A missing key or a missing bundle gives "".
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getAppVersion(Context context) {
		String name = packageInfo(context).versionName;
		return name == null ? "" : name;
	}

	public static String getVersionName(Context context) {
		return getAppVersion(context);
	}

	public static String getVersion(Context context) {
		return getAppVersion(context);
	}

	public static String getNewAppVersion(Context context) {
		return getAppVersion(context);
	}

	public static String getBaselineVersion(Context context) {
		return getAppVersion(context);
	}

	public static int getVersionCode(Context context) {
		return packageInfo(context).versionCode;
	}

	/** The app id from the meta-data APP_ID, else the package name. */
	public static String getAppId(Context context) {
		String id = getMetaData(context, "APP_ID");
		// An empty APP_ID value counts as absent, so the package name is used instead.
		return id.length() > 0 ? id : context.getPackageName();
	}

	public static String getChannel(Context context) {
		return getMetaData(context, "UMENG_CHANNEL");
	}

	public static String getChannelNo(Context context) {
		return getChannel(context);
	}

	public static String getCity(Context context) {
		return CityPrefs.getTargetCityName();
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId needs the phone-state permission. Without it a SecurityException is
			// thrown, and this method returns "" instead.
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The IMEI where readable, else the Android id. */
	public static String getDeviceCode(Context context) {
		String imei = getImei(context);
		if (imei.length() > 0) {
			return imei;
		}
		// This is reached only when the IMEI is empty. A null Android id is also turned into "".
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId == null ? "" : androidId;
	}

	public static String getDeviceNo(Context context) {
		return getDeviceCode(context);
	}

	public static String getAppInfo(Context context) {
		// The result is key=value pairs joined by semicolons, in a fixed order: version, channel,
		// brand, model, system.
		return "version=" + getAppVersion(context) + ";channel=" + getChannel(context) + ";brand=" + getDeviceBrand()
				+ ";model=" + Build.MODEL + ";system=" + getSystemVersion();
	}
}
