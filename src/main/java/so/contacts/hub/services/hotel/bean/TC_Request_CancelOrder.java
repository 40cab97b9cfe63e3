/*
 * Builds the body of a cancel-order request from three setters. getBody reads the fields as they
 * stand, so it must run after the setters.
 */
package so.contacts.hub.services.hotel.bean;

/** 取消订单请求 */
public class TC_Request_CancelOrder extends TC_Request_BaseData {

    private static final long serialVersionUID = 1L;

    private String serialId;
    private int cancelReasonCode;
    private String mobile;

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setCancelReasonCode(int cancelReasonCode) {
        this.cancelReasonCode = cancelReasonCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String getBody() {
        // cancelReasonCode is a primitive, so it is boxed and always written, as 0 if never set. A
        // null serialId or mobile is dropped by body.
        return body("serialId", serialId, "cancelReasonCode", cancelReasonCode, "mobile", mobile);
    }
}
