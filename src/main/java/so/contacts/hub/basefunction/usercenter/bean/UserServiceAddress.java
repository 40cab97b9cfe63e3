/*
 * Serializable address record with plain getters and setters, plus derived display strings. The
 * location field may hold "title;detail", and getLocationTitle and getLocationDetail split it on
 * ';'. getAllAddress and getShowAddress join those parts with the region fields and address,
 * unless an explicit allAddress or showAddress has been set. Null parts turn into the text "null"
 * during concatenation, and the builders then strip that text out.
 */
package so.contacts.hub.basefunction.usercenter.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UserServiceAddress implements Serializable {


	private static final long serialVersionUID = 1L;
	private int id;
	private int isDefault;
	private String booker;
	private String mobile;
	private String location;
	private String address;
	private String province;
	private String city;
	private String area;
	private String createTime;
	private String modifyTime;
	private Double longitude;
	private Double latitude;
	private String allAddress;
	private String showAddress;
	
	public String getAddress() {
		return address;
	}
	/**
	 * A non-empty allAddress wins. Otherwise the method starts from detail plus address and
	 * prepends area, then city, then province, each only if it is not already present. The result
	 * reads province, city, area. Example: location "Park;Road 5", address "Rm 1", regions P, C, A
	 * give "P C A Road 5ParkRm 1".
	 */
	public String getAllAddress() {
		if (!TextUtils.isEmpty(allAddress)) {
			return allAddress;
		}
		String address = getLocationDetail() + this.address;
		// area, city and province must be non-null here, because String.contains throws on null.
		if (!address.contains(this.area)) {
			address = this.area + " " + address;
		}
		if (!address.contains(this.city)) {
			address = this.city + " " + address;
		}
		if (!address.contains(this.province)) {
			address = this.province + " " + address;
		}
		// This removes every occurrence of the text "null", not only the text left by null fields.
		// The spaces that were joined around a removed part stay in the string.
		address = address.replace("null", "");
		return address;
	}
	public String getArea() {
		return area;
	}
	public String getBooker() {
		return booker;
	}
	public String getCity() {
		return city;
	}
	public String getCreateTime() {
		return createTime;
	}
	public int getId() {
		return id;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public Double getLatitude() {
		return latitude;
	}
	public String getLocation() {
		return location;
	}
	/**
	 * Returns the part after the first ';', with the title appended when the detail does not
	 * already contain it. "Park;Road 5" gives "Road 5Park". When split yields one piece, the whole
	 * location comes back unchanged, including a trailing ';' as in "Park;", because split drops
	 * trailing empty strings.
	 */
	public String getLocationDetail() {
		if (this.location == null) {
			return "";
		}
		String[] locationDetail = this.location.split(";");
		if (locationDetail != null && locationDetail.length > 1) {
			String detail = locationDetail[1];
			if (!detail.contains(locationDetail[0])) {
				detail += locationDetail[0];
			}
			return detail;
		} else {
			return this.location;
		}
	}
	/**
	 * For any non-null string, split returns at least one element, so this returns the text before
	 * the first ';'. A location with no ';' comes back whole.
	 */
	public String getLocationTitle() {
		if (this.location == null) {
			return "";
		}
		String[] locationDetail = this.location.split(";");
		if (locationDetail != null && locationDetail.length > 0) {
			return locationDetail[0];
		}
		return this.location;
	}
	public Double getLongitude() {
		return longitude;
	}
	public String getMobile() {
		return mobile;
	}
	public String getModifyTime() {
		return modifyTime;
	}
	public String getProvince() {
		return province;
	}
	
	/**
	 * A non-empty showAddress wins. Otherwise this joins city, area, title and address, for
	 * example "C A ParkRm 1". Unlike getAllAddress it skips province and the detail part.
	 */
	public String getShowAddress() {
		if (!TextUtils.isEmpty(showAddress)) {
			return showAddress;
		}
		String address = 
				this.city + " " + 
				this.area + " " + 
				getLocationTitle() + 
				this.address;
		return address.replace("null", "");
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
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setShowAddress(String showAddress) {
		this.showAddress = showAddress;
	}

	
}
