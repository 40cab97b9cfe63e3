/*
 * Carries the order number of an already existing matching order, exposed through one getter.
 */
package so.contacts.hub.services.hotel.bean;

/** 已存在的相同订单 */
public class TC_HotelSameOrderBean extends TC_BaseData {

    private static final long serialVersionUID = 1L;

    private String tcOrder;

    public String getTcOrder() {
        return tcOrder;
    }
}
