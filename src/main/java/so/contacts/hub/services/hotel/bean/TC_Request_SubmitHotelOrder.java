/*
 * Gathers an order submission through setters: hotel, room type and policy, stay dates, room
 * count, arrival time, prices, contact and guest, client IP and an optional guarantee card.
 * getBody then renders them as body elements in a fixed order. Prices are kept as strings and
 * passed through unchanged. Unset String fields are omitted, while the two int fields default to 0
 * and are always sent.
 */
package so.contacts.hub.services.hotel.bean;

/** 提交酒店订单请求 */
public class TC_Request_SubmitHotelOrder extends TC_Request_BaseData {

    private static final long serialVersionUID = 1L;

    private String hotelId;
    private String roomTypeId;
    private String policyId;
    private String daysAmountPrice;
    private String comeDate;
    private String leaveDate;
    /**
     * An int, so "<rooms>0</rooms>" goes out if setRooms is never called.
     */
    private int rooms;
    private String arriveTime;
    private String totalAmountPrice;
    private String contactName;
    private String contactMobile;
    private String guestName;
    private String guestMobile;
    private String orderIP;
    private int isReturnOrderInfo;
    /**
     * The five card fields are written only through setCreditCard, so they are always replaced as
     * a group.
     */
    private String creditCardBank, creditCardType, creditCardNo, creditCardHolder, creditCardExpiry;

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setDaysAmountPrice(String daysAmountPrice) {
        this.daysAmountPrice = daysAmountPrice;
    }

    public void setComeDate(String comeDate) {
        this.comeDate = comeDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public void setRooms(int rooms) {
        this.rooms = rooms;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setTotalAmountPrice(String totalAmountPrice) {
        this.totalAmountPrice = totalAmountPrice;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public void setGuestMobile(String guestMobile) {
        this.guestMobile = guestMobile;
    }

    public void setOrderIP(String orderIP) {
        this.orderIP = orderIP;
    }

    public void setIsReturnOrderInfo(int isReturnOrderInfo) {
        this.isReturnOrderInfo = isReturnOrderInfo;
    }

    /** The guarantee card (expiry "MM/yy"); all null when the room needs none. */
    public void setCreditCard(String bank, String type, String number, String holder, String expiry) {
        // All five are assigned on every call, so calling with nulls clears an earlier card and
        // body then omits every card element.
        creditCardBank = bank;
        creditCardType = type;
        creditCardNo = number;
        creditCardHolder = holder;
        creditCardExpiry = expiry;
    }

    @Override
    public String getBody() {
        // The element order follows this argument list. For example, with only hotelId set the
        // body is hotelId, then rooms and isReturnOrderInfo as 0.
        return body("hotelId", hotelId, "roomTypeId", roomTypeId, "policyId", policyId,
                "daysAmountPrice", daysAmountPrice, "comeDate", comeDate, "leaveDate", leaveDate,
                "rooms", rooms, "arriveTime", arriveTime, "totalAmountPrice", totalAmountPrice,
                "contactName", contactName, "contactMobile", contactMobile, "guestName", guestName,
                "guestMobile", guestMobile, "orderIP", orderIP, "isReturnOrderInfo", isReturnOrderInfo,
                "creditCardBank", creditCardBank, "creditCardType", creditCardType, "creditCardNo", creditCardNo,
                "creditCardHolder", creditCardHolder, "creditCardExpiry", creditCardExpiry);
    }
}
