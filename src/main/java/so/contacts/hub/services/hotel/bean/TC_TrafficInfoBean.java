/*
 * Describes one traffic entry: a location name, a distance, an arrival way and a start location,
 * each with plain accessors. It extends TC_BaseData directly, not the response header class.
 */
package so.contacts.hub.services.hotel.bean;

public class TC_TrafficInfoBean extends TC_BaseData {

	private static final long serialVersionUID = 1L;
	private String locationName;
    /**
     * A primitive float, so an unset distance reads as 0.0 rather than null and cannot be told
     * apart from a real zero. No unit is fixed here.
     */
    private float distance;
    private String arrivalWay;
//    起始坐标点
    private String startLocation;
	public String getArrivalWay() {
		return arrivalWay;
	}
	public float getDistance() {
		return distance;
	}
	public String getLocationName() {
		return locationName;
	}
	public String getStartLocation() {
		return startLocation;
	}
	public void setArrivalWay(String arrivalWay) {
		this.arrivalWay = arrivalWay;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}
	
    
    
    
}
