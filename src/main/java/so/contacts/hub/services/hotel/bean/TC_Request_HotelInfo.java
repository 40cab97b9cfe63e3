/*
 * One-field request body naming a hotel by id; with no id set, getBody returns an empty body
 * element.
 */
package so.contacts.hub.services.hotel.bean;

/** 酒店详情/交通信息请求 */
public class TC_Request_HotelInfo extends TC_Request_BaseData {

    private static final long serialVersionUID = 1L;

    private String hotelId;

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    @Override
    public String getBody() {
        return body("hotelId", hotelId);
    }
}
