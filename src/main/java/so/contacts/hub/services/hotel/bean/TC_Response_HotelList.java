/*
 * Hotel-list reply holding a page count and the hotels. hotelList stays null when the reply has no
 * hotelList element, because parse creates a list only when it meets one.
 */
package so.contacts.hub.services.hotel.bean;

import java.util.List;

public class TC_Response_HotelList extends TC_Response_BaseData {

    private static final long serialVersionUID = 1L;

    private int totalPage;
    private List<TC_HotelBean> hotelList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<TC_HotelBean> getHotelList() {
        return hotelList;
    }
}
