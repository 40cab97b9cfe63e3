/*
 * Reply to a cancel request, holding the serialId element's text once HotelApiClient has parsed
 * it.
 */
package so.contacts.hub.services.hotel.bean;

public class TC_Response_CancelOrder extends TC_Response_BaseData {

    private static final long serialVersionUID = 1L;

    private String serialId;

    public String getSerialId() {
        return serialId;
    }
}
