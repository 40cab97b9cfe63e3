/*
 * Plain address record with a type code, text parts, an id and coordinates. It can write itself to
 * a JSON string and compares field by field. toJson always writes type, longitude and latitude but
 * skips empty text fields and never writes id, while equals compares id too.
 */
package so.contacts.hub.basefunction.address;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class AddressInfo implements MarkKeepField {
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_LOCATION_DEFAULT = 1;
	public static final int TYPE_LOCATION_USER_CHOOSE = 2;
	public static final int TYPE_USER_ADD = 3;
	public String address;
	public String area;
	public String city;
	public int id;
	public double latitude;
	public String location;
	public double longitude;
	public String province;
	public int type;

	public AddressInfo() {
		super();
		// A new record starts as TYPE_DEFAULT (0), with null text fields and zero id and
		// coordinates.
		type = TYPE_DEFAULT;
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * JSONObject.put rejects NaN or infinite doubles with a JSONException. In that case the stack
	 * trace is printed and the fields already put are still returned as a string.
	 */
	public String toJson() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("type", type);
			if (!TextUtils.isEmpty(province)) {
				jsonobject.put("province", province);
			}
			if (!TextUtils.isEmpty(city)) {
				jsonobject.put("city", city);
			}
			if (!TextUtils.isEmpty(area)) {
				jsonobject.put("area", area);
			}
			if (!TextUtils.isEmpty(address)) {
				jsonobject.put("address", address);
			}
			if (!TextUtils.isEmpty(location)) {
				jsonobject.put("location", location);
			}
			jsonobject.put("longitude", longitude);
			jsonobject.put("latitude", latitude);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		return jsonobject.toString();
	}

	@Override
	public boolean equals(Object obj) {
		boolean flag;
		if (obj == null || !(obj instanceof AddressInfo)) {
			flag = false;
		} else {
			AddressInfo addressinfo = (AddressInfo)obj;
			// A null string field matches only a null field on the other object.
			// Doubles use !=, so NaN coordinates never match.
			if (type != addressinfo.type
				|| !TextUtils.equals(province, addressinfo.province)
				|| !TextUtils.equals(city, addressinfo.city)
				|| !TextUtils.equals(area, addressinfo.area)
				|| !TextUtils.equals(address, addressinfo.address)
				|| !TextUtils.equals(location, addressinfo.location)
				|| longitude != addressinfo.longitude
				|| latitude != addressinfo.latitude
				|| id != addressinfo.id) {
				flag = false;
			} else {
				flag = true;
			}
		}
		return flag;
	}
}
