/*
 * Prepares web pages for display in two ways. getInjectionScript picks a JavaScript snippet by
 * service id that removes page elements such as headers, footers, banners or download prompts.
 * buildActionUrl, buildUrlWithLocation and appendCommonParams add query parameters drawn from the
 * account, the current address and, for some ids, coordinates converted with the Baidu map SDK or
 * an MD5-signed parameter set. Every method is static and reads the account and address singletons
 * at call time. isNotTrustedUrl compares a URL against a fixed two-entry list.
 */
package so.contacts.hub.basefunction.h5.js;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.crypto.Md5Hash;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;

public class H5JsInjectionUtil {

	/**
	 * The long id is narrowed to int before matching, so 4294967396 becomes 100 and gets the CMS
	 * banner script. Unlisted ids return null, while 1010 returns an empty string, so those two
	 * outcomes differ.
	 */
	public static String getInjectionScript(long serviceId) {
		String injectionScript = null;
		switch ((int) serviceId) {
			case 100: {
				injectionScript = getRemoveCmsBottomBannerScript();
				break;
			}
			case 101: {
				injectionScript = getRemoveBottomTipScript();
				break;
			}
			case 1006: {
				injectionScript = getRemoveBottomDlScript();
				break;
			}
			case 1010: {
				injectionScript = getEmptyScript();
				break;
			}
			case 1011: {
				injectionScript = getRemoveHeaderScript();
				break;
			}
			case 1012: {
				injectionScript = getRemoveFooterScript();
				break;
			}
			case 1020: {
				injectionScript = getRemoveBaiduBottomBarScript();
				break;
			}
			case 1021: {
				injectionScript = getRemoveDownloadScript();
				break;
			}
			case 1022: {
				injectionScript = getRemoveTipBarScript();
				break;
			}
			case 1032: {
				injectionScript = getRemoveTitleScript();
				break;
			}
			case 1037: {
				injectionScript = getRemoveAppLoadScript();
				break;
			}
			case 1040: {
				injectionScript = getRemoveFooterBannerScript();
				break;
			}
			case 1066: {
				injectionScript = getRemovePageTitleScript();
				break;
			}
		}
		return injectionScript;
	}

    /**
     * True only for ids 100, 1006 and 1010, whose empty cases leave isSpecial true; every other id
     * reaches default.
     */
    public static boolean isSpecialServiceId(long serviceId) {
    	boolean isSpecial = true;
    	switch ((int)serviceId) {
			case 100: {
				break;
			}
			case 1006: {
				break;
			}
			case 1010: {
				break;
			}
			default: {
				isSpecial = false;
			}
    	}
    	return isSpecial;
    }

	/**
	 * Reads the city name and the latitude and longitude, or their defaults, from AddressManager
	 * and passes them to buildActionUrl. The city name goes into the packageName slot, which no
	 * branch of buildActionUrl writes into the URL.
	 */
	public static String buildUrlWithLocation(String url, long serviceId) {
		String hasLocationUrl = buildActionUrl(url, serviceId, AddressManager.getInstance().getCityName(),
				AddressManager.getInstance().getLatitudeOrDefault(), AddressManager.getInstance().getLongitudeOrDefault());
		return hasLocationUrl;

	}

    /**
     * Chooses a URL rewrite by service id. Ids 100, 102, 1020, 1033 and 1035 return baseUrl
     * unchanged, and any id not listed gets open_token, mobile, lat and lon. A builder that
     * returns null for an empty baseUrl yields an empty string here.
     */
    public static String buildActionUrl(String baseUrl, long serviceId, String packageName, double lat, double lng) {
    	String actionUrl = baseUrl;
    	switch ((int)serviceId) {
			case 19: {
				actionUrl = appendFromLocation(baseUrl, lat, lng);
				break;
			}
			case 100:
			case 102:
			case 1020:
			case 1033:
			case 1035: {
				break;
			}
			case 1009: {
				StringBuffer buffer = appendCoordParams(baseUrl);
				actionUrl = buffer != null ? buffer.toString() : "";
				break;
			}
			case 1032: {
				actionUrl = appendSignedParams(baseUrl);
				break;
			}
			case 1036: {
				StringBuffer buffer = appendLocationParams(baseUrl, packageName, lat, lng);
				if (buffer == null) {
					actionUrl = "";
					break;
				}
				// If encoding fails, region stays null and StringBuffer.append writes the four
				// letters null.
				String region = null;
				try {
					region = URLEncoder.encode(AddressManager.getInstance().getCityName(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				buffer.append("&region=").append(region);
				actionUrl = buffer.toString();
				break;
			}
			case 1040: {
				StringBuffer buffer = appendAppKeyParams(baseUrl);
				actionUrl = buffer != null ? buffer.toString() : "";
				break;
			}
			case 1080: {
				StringBuffer buffer = appendTokenAndLocation(baseUrl);
				actionUrl = buffer != null ? buffer.toString() : "";
				break;
			}
			default: {
				StringBuffer buffer = appendLocationParams(baseUrl, packageName, lat, lng);
				actionUrl = buffer != null ? buffer.toString() : "";
				break;
			}
		}
		return actionUrl;
    }

    /**
     * Passes -1 as the id, which the two-argument overload does not read.
     */
    public static boolean isNotTrustedUrl(String url) {
    	return isNotTrustedUrl(-1L, url);
    }

    /**
     * An empty or null url counts as not listed; otherwise the match is exact string equality, so
     * a trailing slash or one extra query parameter makes it not match.
     */
    public static boolean isNotTrustedUrl(long serviceId, String url) {
    	if(TextUtils.isEmpty(url)){
    		return true;
    	}
    	boolean isNotTrusted = !getTrustedUrls().contains(url);
    	return isNotTrusted;
    }

	/**
	 * Builds a new list on every call.
	 */
	private static ArrayList<String> getTrustedUrls() {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add("https://test1-mobilesdk.pingan.com.cn:41850/ebusiness/upingan/index.html?WT.mc_id=YOUR_CHANNEL_ID&WT.port_id=02");
		urls.add("http://m.diandao.org/");
		return urls;
	}
    
    /**
     * Each removal script is wrapped in try/catch and shows an alert with the error name and
     * message on failure. The if check skips a missing element, so pages without it are left
     * unchanged.
     */
    private static String getRemoveHeaderScript() {
		return "try { var foot = document.getElementById('headerview');" +
		"if(foot) { " +
		" foot.style.display = 'none'; " +
		" foot.parentNode.removeChild(foot);}" +
		"} catch (e) {" +
			"alert('加载失败. '+e.name+':'+e.message); " +
		"}";
	}

	private static String getRemoveFooterScript() {
		return "try { var foot = document.getElementById('footer');" +
		"if(foot) { " +
		" foot.parentNode.removeChild(foot);}" +
		"} catch (e) {" +
			"alert('加载失败. '+e.name+':'+e.message); " +
		"}";
	}

    private static String getRemoveBottomDlScript() {
		return "try { var foot = document.getElementById('bottomdl');" +
		"if(foot) { " +
		" foot.style.display = 'none'; " +
		" foot.parentNode.removeChild(foot);}" +
		"} catch (e) {" +
			"alert('加载失败. '+e.name+':'+e.message); " +
		"}";
	}

	private static String getRemoveBottomTipScript() {
		return "try { var foot = document.getElementById('bottomtip');" +
		"if(foot) { " +
		" foot.parentNode.removeChild(foot);}" +
		"} catch (e) {" +
			"alert('加载失败. '+e.name+':'+e.message); " +
		"}";
	}

	/**
	 * Walks the div list from the end and removes only the last div whose className equals
	 * m-download exactly, then stops; a div with className 'm-download x' is not matched.
	 */
	private static String getRemoveDownloadScript() {

		String downloadScript = "try {" +
		" var download='m-download';" +
		"var divElements = document.getElementsByTagName('div');" +
		"for (var i=divElements.length-1; i>=0; i-- ){ " +
		"if (divElements[i].className == download) { " +
		" divElements[i].parentNode.removeChild(divElements[i]); " +
		" break;}}" +
		"} catch (e) {" +
			"alert('加载失败. '+e.name+':'+e.message); " +
		"}";
		return downloadScript;
	}

	/**
	 * Same exact-class scan as the download script, removing only the last div whose className is
	 * tipbar.
	 */
	private static String getRemoveTipBarScript() {

		String downloadScript = "try { " +
		"var tipbar='tipbar';" +
		"var divElements = document.getElementsByTagName('div');" +
		"for (var i=divElements.length-1; i>=0; i-- ){ " +
		"if (divElements[i].className ==tipbar) { " +
		" divElements[i].parentNode.removeChild(divElements[i]); " +
		" break;}}" +
		"} catch (e) {" +
			"alert('加载失败. '+e.name+':'+e.message); " +
		"}";
		return downloadScript;
	}

	private static String getRemoveTitleScript() {
		return "try { var header = document.getElementById('title');" +
		"if(header) { " +
		" header.parentNode.removeChild(header);}" +
		"} catch (e) {" +
			"alert('加载失败. '+e.name+':'+e.message); " +
		"}";
	}

	private static String getRemovePageTitleScript() {
		return "try { var foot = document.getElementById('page-title');" +
		"if(foot) { " +
		" foot.style.display = 'none'; " +
		" foot.parentNode.removeChild(foot);}" +
		"} catch (e) {" +
			"alert('加载失败. '+e.name+':'+e.message); " +
		"}";
	}

	/**
	 * Uses indexOf instead of equality, so a className such as 'a baiduServiceBottomBar' matches;
	 * still only one div, the last match, is removed.
	 */
	private static String getRemoveBaiduBottomBarScript() {
		return "try { var baiduServiceBottomBar='baiduServiceBottomBar';" +
		"var divElements = document.getElementsByTagName('div');" +
		"for (var i=divElements.length-1 ; i>=0; i-- ){ " +
		"if (divElements[i].className.indexOf(baiduServiceBottomBar) >= 0) { " +
		" divElements[i].parentNode.removeChild(divElements[i]); " +
		" break;}}" +
		"} catch (e) {" +
			"alert('加载失败. '+e.name+':'+e.message); " +
		"}";
	}

	/**
	 * Removes up to three elements: the element with id common-bottombanner-widget-fis, the first
	 * element with class btn-group, and the element with id app-button-footer. Its catch is empty,
	 * so failures raise no alert, unlike the other scripts.
	 */
	private static String getRemoveCmsBottomBannerScript() {
		String script = "try { var footer=document.getElementById('common-bottombanner-widget-fis');" +
				"if(footer) { " +
				" footer.style.display = 'none'; " +
				" footer.parentNode.removeChild(footer); " +
				"}" +
				"footer = document.getElementsByClassName('btn-group')[0];" +
				"if(footer) { " +
				" footer.style.display = 'none'; " +
				" footer.parentNode.removeChild(footer); " +
				"}" +
				"var nav_footer = document.getElementById('app-button-footer');" +
				"if(nav_footer) { " +
				" nav_footer.style.display = 'none'; " +
				" nav_footer.parentNode.removeChild(nav_footer); " +
				"}" +
				"} catch (e) {" +
				"}";
		return script;
	}

	private static String getRemoveAppLoadScript() {

		String appScript = "try { " +
		"var foot = document.getElementById('appLoad');" +
		"if(foot) { " +
		" foot.parentNode.removeChild(foot);}" +
		"} catch (e) {" +
			"alert('加载失败. '+e.name+':'+e.message); " +
		"}";
		return appScript;
	}

	private static String getRemoveFooterBannerScript() {
		return "try { var foot = document.getElementById('footerBanner');" +
		"if(foot) { " +
		" foot.style.display = 'none'; " +
		" foot.parentNode.removeChild(foot);}" +
		"} catch (e) {" +
			"alert('加载失败. '+e.name+':'+e.message); " +
		"}";
	}

	/**
	 * Used for id 1010, so that id gets an empty script rather than null.
	 */
	private static String getEmptyScript() {
		return "";
	}

	/**
	 * The open_token sent in URLs is the account's user id.
	 */
	private static String getOpenToken() {
		return AccountManager2.getInstance().getUserId();
	}

	/**
	 * Returns null for empty input. Otherwise it adds ? or & depending on whether the URL already
	 * has a query, then converts the current position from COMMON coordinates with
	 * CoordinateConverter. If convert returns null, the URL ends with the bare separator.
	 */
	private static StringBuffer appendCoordParams(String actionUrl) {
		if (TextUtils.isEmpty(actionUrl)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(actionUrl);
		if (actionUrl.indexOf("?") < 0) {
			sb.append("?");
		} else {
			sb.append("&");
		}
		CoordinateConverter cc = new CoordinateConverter();
		cc.from(CoordinateConverter.CoordType.COMMON);
		cc.coord(new LatLng(AddressManager.getInstance().getLatitudeOrDefault(), AddressManager.getInstance().getLongitudeOrDefault()));
		LatLng lngLat = cc.convert();
		if (lngLat != null) {
			sb.append("lat=").append(lngLat.latitude).append("&lng=")
					.append(lngLat.longitude);
		}
		return sb;
	}

	/**
	 * A TreeMap orders the keys, so the signature text and the query share ascending key order;
	 * uppercase sorts first, so WT.port_id precedes carRegDate. Vehicle fields come from the first
	 * vehicle only and are left out when the list is null or empty.
	 */
	private static String appendSignedParams(String actionUrl) {
		Map<String, String> paramsMap = new TreeMap<String, String>();

		List<Vehicle> vehicles = UserInfoManager.getInstance().getVehicles();
		if (vehicles != null && vehicles.size() > 0) {
			Vehicle v = vehicles.get(0);
			paramsMap.put("licenceNum", (v.getCar_province() + v.getCar_no()));
			paramsMap.put("frameNo", v.getVin_no());// 车架号
			paramsMap.put("engineNo", v.getEngine_no());// 发动机号
		}
		paramsMap.put("partner_userId", getOpenToken());
		paramsMap.put("", "YOUR_CHANNEL_ID");
		paramsMap.put("WT.port_id", "01");

		paramsMap.put("", "");
		paramsMap.put("carRegDate", "");
		paramsMap.put("ownerName", "");// 车主姓名
		paramsMap.put("ownerGender", "");// 车主性别
		paramsMap.put("ownerAge", "");// 车主年龄

		// for sign key
		StringBuilder signSb = new StringBuilder();
		// Each key is followed by its URL-encoded value, or stands alone when the value is empty.
		// For carRegDate empty and engineNo E1 this gives carRegDateengineNoE1. The sign entry is
		// added after this loop, so it is not part of its own input.
		for (Map.Entry<String, String> item : paramsMap.entrySet()) {
			if (TextUtils.isEmpty(item.getValue())) {
				signSb.append(item.getKey());
			} else {
				try {
					signSb.append(item.getKey() + URLEncoder.encode(item.getValue(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		// Hashes the text, then hashes that result again.
		String sign = Md5Hash.md5(Md5Hash.md5(signSb.toString()) + "");
		paramsMap.put("sign", sign);

		// The query always starts with ?, and every pair, including empty ones such as
		// carRegDate=, is followed by &.
		StringBuffer sb = new StringBuffer(actionUrl);
		sb.append("?");
		for (Map.Entry<String, String> item : paramsMap.entrySet()) {
			if (TextUtils.isEmpty(item.getValue())) {
				sb.append(item.getKey() + "=").append("&");
			} else {
				try {
					sb.append(item.getKey() + "=")
							.append(URLEncoder.encode(item.getValue(), "UTF-8"))
							.append("&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		// Drops the final &; a pair whose encoding threw is left out of the query entirely.
		String covertActionUrl = sb.substring(0, sb.length() - 1);

		return covertActionUrl;
	}

	/**
	 * Writes lat and lng as given, with no coordinate conversion; packageName is not used.
	 */
	private static StringBuffer appendLocationParams(String actionUrl, String packageName, double lat, double lng) {
		if (TextUtils.isEmpty(actionUrl)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(actionUrl);
		if (actionUrl.indexOf("?") < 0) {
			sb.append("?");
		} else {
			sb.append("&");
		}
		sb.append("open_token=").append(getOpenToken())
			.append("&mobile=").append(AccountManager2.getInstance().getAccountName())
			.append("&lat=").append(lat)
			.append("&lon=").append(lng);
		return sb;
	}

	/**
	 * The app_key is 16 characters, from index 8 up to 24 of the hash of the timestamp text
	 * followed by the user id. The same Timestamp text is sent as timestamp, so the key and the
	 * timestamp always come from one instant.
	 */
	private static StringBuffer appendAppKeyParams(String actionUrl) {
		if (TextUtils.isEmpty(actionUrl)) {
			return null;
		}
		String orderorUserId = getOpenToken();
		Timestamp tmpStamp = new Timestamp(System.currentTimeMillis());
		String appKey = Md5Hash.md5(tmpStamp.toString() + orderorUserId).substring(8, 24);// 16位
		StringBuffer sb = new StringBuffer();
		sb.append(actionUrl);
		if (actionUrl.indexOf("?") < 0) {
			sb.append("?");
		} else {
			sb.append("&");
		}
		sb.append("app_key=").append(appKey)
		.append("&timestamp=").append(tmpStamp.toString())
		.append("&user_id=").append(orderorUserId);
		return sb;
	}

	/**
	 * Like appendLocationParams, but sends converted coordinates under lat and lng plus an empty
	 * coordtype. If conversion returns null, only open_token and mobile are added.
	 */
	private static StringBuffer appendTokenAndLocation(String actionUrl) {
		if (TextUtils.isEmpty(actionUrl)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(actionUrl);
		if (actionUrl.indexOf("?") < 0) {
			sb.append("?");
		} else {
			sb.append("&");
		}
		sb.append("open_token=").append(getOpenToken())
			.append("&mobile=").append(AccountManager2.getInstance().getAccountName());
		CoordinateConverter cc = new CoordinateConverter();
		cc.from(CoordinateConverter.CoordType.COMMON);
		cc.coord(new LatLng(AddressManager.getInstance().getLatitudeOrDefault(), AddressManager.getInstance().getLongitudeOrDefault()));
		LatLng lngLat = cc.convert();
		if (lngLat != null) {
			sb.append("&lat=").append(lngLat.latitude).append("&lng=").append(lngLat.longitude)
			      .append("&coordtype=").append("");
		}
		return sb;
	}

	private static String appendFromLocation(String actionUrl, double lat, double lng) {
		String fullActionUrl = actionUrl + "&fromlat=" + lat + "&fromlng=" + lng;
		return fullActionUrl;
	}

	/**
	 * An empty baseUrl gives an empty string. Otherwise it appends open_token, a millisecond
	 * timestamp, serviceId and phone. It then adds city only when CityPrefs has a location city,
	 * and lat, lng and coordtype only when AddressManager's city name equals that location city.
	 */
	public static String appendCommonParams(String baseUrl, long serviceId) {
		if (TextUtils.isEmpty(baseUrl)) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		sb.append(baseUrl);
		if (baseUrl.indexOf("?") < 0) {
			sb.append("?");
		} else {
			sb.append("&");
		}

		String phone = AccountManager2.getInstance().getAccountName();
		long currentTimeMillis = System.currentTimeMillis();
		String openToken = H5JsInjectionUtil.getOpenToken();
		sb.append("open_token=").append(openToken).append("&timestamp=").append(currentTimeMillis)
				.append("&serviceId=").append(serviceId).append("&phone=").append(phone);
		String cityName = AddressManager.getInstance().getCityName();
		String cityLat = "" + AddressManager.getInstance().getLatitudeOrDefault();
		String cityLng = "" + AddressManager.getInstance().getLongitudeOrDefault();
		String coordtype = "";
		// For this one id the position is converted by MapUtil from COMMON coordinates; every
		// other id sends the raw or default values.
		if (serviceId == 100084L) {
			LatLng lngLat = MapUtil.convertCoord(AddressManager.getInstance().getLatitudeOrDefault(), AddressManager.getInstance().getLongitudeOrDefault(), MapUtil.CoordSys.COMMON);
			cityLat = "" + lngLat.latitude;
			cityLng = "" + lngLat.longitude;
			coordtype = "";
		}

		String locationCity = CityPrefs.getLocationCity();
		if (!TextUtils.isEmpty(locationCity)) {
			try {
				sb.append("&city=").append(URLEncoder.encode(locationCity, "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if (!TextUtils.isEmpty(cityName) && cityName.equals(locationCity)) {
				sb.append("&lat=").append(cityLat).append("&lng=").append(cityLng)
						.append("&coordtype=").append(coordtype);
			}
		}
		// Logs the original baseUrl, not the extended result.
		AppLogger.debug("H5JsInjectionUtil", baseUrl);
		return sb.toString();
	}

	/**
	 * String.contains with an empty argument is true for every string, so any non-empty baseUrl
	 * enters the branch and gets ?customui=7 in both cases. An empty or null baseUrl is returned
	 * as is.
	 */
	public static String appendCustomUiParam(String baseUrl) {
		String confUrl = baseUrl;
		if (!TextUtils.isEmpty(baseUrl) && baseUrl.contains("")) {
			String orderId = AccountManager2.getInstance().getUserId();
			if (TextUtils.isEmpty(orderId)) {
				confUrl = "" + orderId + "&url=" + baseUrl + "?customui=7";
			} else {
				confUrl = "" + baseUrl + "?customui=7";
			}
		}
		return confUrl;
	}
}
