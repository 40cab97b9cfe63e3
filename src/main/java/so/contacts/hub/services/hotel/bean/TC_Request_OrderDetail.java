/*
 * Request body for looking up orders by serial ids, with two int flags alongside.
 */
package so.contacts.hub.services.hotel.bean;

/** 订单详情请求 */
public class TC_Request_OrderDetail extends TC_Request_BaseData {

    private static final long serialVersionUID = 1L;

    private String serialIds;
    private int isCtripOrderId;
    private int isReturnCash;

    public void setSerialIds(String serialIds) {
        this.serialIds = serialIds;
    }

    public void setIsCtripOrderId(int isCtripOrderId) {
        this.isCtripOrderId = isCtripOrderId;
    }

    public void setIsReturnCash(int isReturnCash) {
        this.isReturnCash = isReturnCash;
    }

    @Override
    public String getBody() {
        // Both int flags are always written, as 0 when their setters were not called.
        return body("serialIds", serialIds, "isCtripOrderId", isCtripOrderId, "isReturnCash", isReturnCash);
    }
}
