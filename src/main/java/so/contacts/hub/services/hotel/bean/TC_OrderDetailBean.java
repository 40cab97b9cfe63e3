/*
 * Read-only record of one order's details, filled by field name and handed out in
 * TC_Response_OrderDetail's orderList. Dates and status come back as the reply's text, while the
 * room count, total and cancel flag are parsed into numbers.
 */
package so.contacts.hub.services.hotel.bean;

/** 订单详情 */
public class TC_OrderDetailBean extends TC_BaseData {

    private static final long serialVersionUID = 1L;

    private String serialId;
    private String hotelName;
    private String roomTypeName;
    private String comeDate;
    private String leaveDate;
    private int roomAmount;
    /**
     * Parsed with Double.valueOf, so a value such as "358.5" becomes 358.5 and text that is not a
     * number aborts the whole parse.
     */
    private double totalAmount;
    private String orderStatusDesc;
    private String contactName;
    private String contactMobile;
    /** 1: 可取消 */
    private int isCanCancel;

    public String getSerialId() {
        return serialId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public String getComeDate() {
        return comeDate;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public int getRoomAmount() {
        return roomAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    /**
     * This is a raw int flag, not a boolean. Per the field's note, 1 marks a cancellable order,
     * and an absent element leaves 0.
     */
    public int getIsCanCancel() {
        return isCanCancel;
    }
}
