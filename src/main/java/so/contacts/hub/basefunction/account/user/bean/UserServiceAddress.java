/*
 * Keeps a user's service address and turns it into display text and JSON. It holds the region
 * parts, a map location, coordinates and a contact. toJsonStr and the string constructor
 * round-trip the region, location, coordinates, id and contact fields. getAllAddress and
 * getShowAddress return a stored full text when there is one and otherwise assemble it from the
 * parts. The location is split at a semicolon into a title and a detail.
 */
package so.contacts.hub.basefunction.account.user.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

public class UserServiceAddress implements Serializable {
	private static final long serialVersionUID = 1L;
	private String province;
	private String city;
	private String area;
	private String address;
	/**
	 * Read as a title and a detail separated by a semicolon; without a semicolon, both split
	 * methods return the whole value.
	 */
	private String location;
	private double longitude;
	private double latitude;
	private String booker;
	private String mobile;
	private int id;
	private long cTime;
	private long mTime;
	private String showAddress;
	/* 显示用的地址 */
	private String allAddress;
	/**
	 * Like sex and the two timestamps, this is not part of the JSON form, so it is lost when going
	 * through toJsonStr and the string constructor.
	 */
	private int isDefault;
	private byte sex = -1;

	public UserServiceAddress() {
	}
	
	/**
	 * Keys that are missing keep their defaults, and malformed JSON is swallowed, which leaves an
	 * empty object. The fields written by toJsonStr are read back, and the whole texts allAddress
	 * and showAddress when sent.
	 */
	public UserServiceAddress(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			if (json.has("province"))
				this.province = json.optString("province");
			if (json.has("city"))
				this.city = json.optString("city");
			if (json.has("area"))
				this.area = json.optString("area");
			if (json.has("address"))
				this.address = json.optString("address");
			if (json.has("location"))
				this.location = json.optString("location");
			if (json.has("longitude"))
				this.longitude = json.optDouble("longitude");
			if (json.has("latitude"))
				this.latitude = json.optDouble("latitude");
			if (json.has("id"))
				this.id = json.optInt("id");
			if (json.has("booker"))
				this.booker = json.optString("booker");
			if (json.has("mobile"))
				this.mobile = json.optString("mobile");
			if (json.has("allAddress"))
				this.allAddress = json.optString("allAddress");
			if (json.has("showAddress"))
				this.showAddress = json.optString("showAddress");
		} catch (JSONException e) {
		}
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Without a stored allAddress, starts from the location detail followed directly by the street
	 * address, then prepends area, city and province, each only when non-empty and not already
	 * contained. Example: area "Nanshan", city "Shenzhen", detail "Tower A", address "Room 5"
	 * gives "Tower ARoom 5", then "Nanshan Tower ARoom 5", then "Shenzhen Nanshan Tower ARoom 5".
	 */
	public String getAllAddress() {
		String a = "";

		if (!TextUtils.isEmpty(allAddress))
			a = allAddress;
		else {
			a = getLocationDetail() + this.address;
			if (!TextUtils.isEmpty(area)) {
				if (!a.contains(area))
					a = area + " " + a;
			}

			if (!TextUtils.isEmpty(city)) {
				if (!a.contains(city))
					a = city + " " + a;
			}

			if (!TextUtils.isEmpty(province)) {
				if (!a.contains(province))
					a = province + " " + a;
			}

			// A null address concatenates as the text "null", which this strips; any other
			// occurrence of that text in the result is stripped too.
			a = a.replace("null", "");
		}

		return a;
	}

	public String getArea() {
		return area;
	}

	public String getBooker() {
		return booker;
	}

	public String getCity() {
		// Null or empty values come back unchanged; otherwise, when the city ends with the
		// insurance_market string resource, exactly one trailing character is cut off.
		if (TextUtils.isEmpty(city)) {
			return city;
		} else {
			if (city.endsWith(ContactsApp.getAppContext().getString(
					R.string.insurance_market)))
				return city.substring(0, city.length() - 1);
			return city;
		}
	}

	public int getId() {
		return id;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getLocation() {
		return location;
	}
	
	/**
	 * get location splitted from real location: the part after ";" followed
	 * by the part before ";" if it is not already contained.
	 */
	public String getLocationDetail() {
		if (location == null) {
			return "";
		} else {
			String[] array = location.split(";");
			// Example: "Park;North Gate" gives "North GatePark", while "Park;Park East" already
			// contains the title and gives "Park East". Text after a second semicolon is ignored.
			if (array != null && array.length > 1) {
				String result = array[1];
				if (!result.contains(array[0]))
					result = result + array[0];
				return result;
			}

			return location;
		}
	}

	/**
	 * get title of location, the part before ";"
	 */
	public String getLocationTitle() {
		if (location == null) {
			return "";
		} else {
			String[] array = location.split(";");
			// Splitting a non-null string always yields at least one element, so without a
			// semicolon this returns the whole location.
			if (array != null && array.length > 0)
				return array[0];

			return location;
		}
	}

	public double getLongitude() {
		return longitude;
	}
	
	public String getMobile() {
		return mobile;
	}

	public String getProvince() {
		return province;
	}

	public byte getSex() {
		return sex;
	}

	/**
	 * The fallback joins city, area and location title with spaces and appends the street address
	 * directly, then removes "null" text. Unlike getAllAddress, it omits the province and does no
	 * containment check.
	 */
	public String getShowAddress() {
		if (!TextUtils.isEmpty(showAddress))
			return showAddress;
		String a = city + " " + area + " " + getLocationTitle() + address;
		return a.replace("null", "");
	}

	public long getcTime() {
		return cTime;
	}

	public long getmTime() {
		return mTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAllAddress(String allAddress) {
		this.allAddress = allAddress;
	}

	public void setArea(String area) {
		this.area = area;
	}
	
	public void setBooker(String booker) {
		this.booker = booker;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public void setShowAddress(String showAddress) {
		this.showAddress = showAddress;
	}

	public void setcTime(long cTime) {
		this.cTime = cTime;
	}

	public void setmTime(long mTime) {
		this.mTime = mTime;
	}

	/**
	 * Empty text fields are left out, while longitude, latitude and id are always written, zero
	 * included. allAddress, showAddress, sex, isDefault and the timestamps are never written.
	 */
	public String toJsonStr() {
		JSONObject json = new JSONObject();
		try {
			if (!TextUtils.isEmpty(province))
				json.put("province", province);
			if (!TextUtils.isEmpty(city))
				json.put("city", city);
			if (!TextUtils.isEmpty(area))
				json.put("area", area);
			if (!TextUtils.isEmpty(address))
				json.put("address", address);
			if (!TextUtils.isEmpty(location))
				json.put("location", location);
			json.put("longitude", longitude);
			json.put("latitude", latitude);
			json.put("id", id);
			if (!TextUtils.isEmpty(booker))
				json.put("booker", booker);
			if (!TextUtils.isEmpty(mobile))
				json.put("mobile", mobile);
		} catch (JSONException e) {
		}
		return json.toString();
	}
}
