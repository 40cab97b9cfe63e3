/*
 * Response to an order submission, holding the resulting order bean and a list of same-order
 * entries alongside the inherited header fields.
 */
package so.contacts.hub.services.hotel.bean;

import java.util.List;

public class TC_Response_SubmitHotelOrder extends TC_Response_BaseData {
	
	private static final long serialVersionUID = 1L;

    /**
     * Starts null, so getHotelorder returns null until setHotelorder runs. sameOrderInfoList is
     * likewise null by default.
     */
    private TC_HotelOrderBean hotelorder=null;
    
    private List<TC_HotelSameOrderBean> sameOrderInfoList;

	public TC_HotelOrderBean getHotelorder() {
		return hotelorder;
	}

	public List<TC_HotelSameOrderBean> getSameOrderInfoList() {
		return sameOrderInfoList;
	}

	public void setHotelorder(TC_HotelOrderBean hotelorder) {
		this.hotelorder = hotelorder;
	}

	public void setSameOrderInfoList(List<TC_HotelSameOrderBean> sameOrderInfoList) {
		this.sameOrderInfoList = sameOrderInfoList;
	}

    
    
}
