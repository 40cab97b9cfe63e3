/*
 * Order-detail reply holding the orders found; orderList is null if the reply has no orderList
 * element.
 */
package so.contacts.hub.services.hotel.bean;

import java.util.List;

public class TC_Response_OrderDetail extends TC_Response_BaseData {

    private static final long serialVersionUID = 1L;

    private List<TC_OrderDetailBean> orderList;

    public List<TC_OrderDetailBean> getOrderList() {
        return orderList;
    }
}
