/*
 * Wraps a single hotel info bean together with the inherited header; the bean stays null until it
 * is set.
 */
package so.contacts.hub.services.hotel.bean;

public class TC_Response_HotelInfo extends TC_Response_BaseData {
	
	private static final long serialVersionUID = 1L;
	
	private TC_HotelInfoBean hotelInfo;

	public TC_HotelInfoBean getHotelInfo() {
		return hotelInfo;
	}

	public void setHotelInfo(TC_HotelInfoBean hotelInfo) {
		this.hotelInfo = hotelInfo;
	}
	
	
}
