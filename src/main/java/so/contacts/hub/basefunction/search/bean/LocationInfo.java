package so.contacts.hub.basefunction.search.bean;

/**
 * Where the user is now and where home is: the expand of a back-home reminder order.
 */
public class LocationInfo {

	public String nowAddress;
	public double nowLat;
	public double nowLng;
	private String homeAddress;
	private double homeLat;
	private double homeLng;
	private String cityCode;

	public String getHomeAddress() {
		return homeAddress;
	}

	public double getHomeLat() {
		return homeLat;
	}

	public double getHomeLng() {
		return homeLng;
	}

	public String getCityCode() {
		return cityCode;
	}
}
