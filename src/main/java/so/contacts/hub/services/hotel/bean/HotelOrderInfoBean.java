/*
 * Serializable bean for the hotel part of an order centre entry. Its getters are named after its
 * snake_case fields. It has no setters and no constructor arguments, so its fields can only be
 * filled from outside, as by serialization or reflection.
 */
package so.contacts.hub.services.hotel.bean;

import java.io.Serializable;

/** 订单中心里酒店订单的明细 (订单 expand 字段) */
public class HotelOrderInfoBean implements Serializable {

    /**
     * Keeps serialized copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String pt_order_no;
    private String hotel_order_no;
    private String hotel_name;
    private String pic_url;
    private String checkin_time;
    private String checkout_time;
    private String booking_name;
    private String booking_mobile;
    /**
     * Status kept as a raw int; its codes are not defined in this class.
     */
    private int order_status;

    public String getPt_order_no() {
        return pt_order_no;
    }

    public String getHotel_order_no() {
        return hotel_order_no;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getCheckin_time() {
        return checkin_time;
    }

    public String getCheckout_time() {
        return checkout_time;
    }

    public String getBooking_name() {
        return booking_name;
    }

    public String getBooking_mobile() {
        return booking_mobile;
    }

    public int getOrder_status() {
        return order_status;
    }
}
