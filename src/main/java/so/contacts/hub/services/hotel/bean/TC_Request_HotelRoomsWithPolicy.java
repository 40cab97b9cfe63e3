/*
 * Request body for a hotel's rooms and price policies over a stay. All fields are fixed by the
 * constructor, and there are no setters.
 */
package so.contacts.hub.services.hotel.bean;

/** 房型及价格政策请求; roomTypeId/policyId/comeTime 为空时查询全部房型 */
public class TC_Request_HotelRoomsWithPolicy extends TC_Request_BaseData {

    private static final long serialVersionUID = 1L;

    private String hotelId;
    private String comeDate;
    private String leaveDate;
    private String roomTypeId;
    private String policyId;
    private String comeTime;

    /**
     * Pass null for roomTypeId, policyId and comeTime to get the all-rooms form; RoomPriceTask's
     * short constructor does exactly that.
     */
    public TC_Request_HotelRoomsWithPolicy(String hotelId, String comeDate, String leaveDate,
            String roomTypeId, String policyId, String comeTime) {
        this.hotelId = hotelId;
        this.comeDate = comeDate;
        this.leaveDate = leaveDate;
        this.roomTypeId = roomTypeId;
        this.policyId = policyId;
        this.comeTime = comeTime;
    }

    @Override
    public String getBody() {
        // Null fields are dropped by body, so the all-rooms query sends only hotelId, comeDate and
        // leaveDate, in that order.
        return body("hotelId", hotelId, "comeDate", comeDate, "leaveDate", leaveDate,
                "roomTypeId", roomTypeId, "policyId", policyId, "comeTime", comeTime);
    }
}
