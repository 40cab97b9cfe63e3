/*
 * Carries one order of any product as the order list returns it, with plain getters for the
 * display fields. getOrderDetail picks a class by product_type from a static table and decodes the
 * expand JSON into it with Gson. Product type 5 is built by the water, electricity and gas message
 * centre from this bean instead. The result is cached in a transient field, so it is decoded at
 * most once per instance and not serialised. A failed decode is logged and leaves the field null.
 */
package so.contacts.hub.basefunction.ordercenter.bean;

import com.google.gson.Gson;
import com.lorlero.depend.log.AppLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.services.charge.game.bean.GameRechargeOrder;
import so.contacts.hub.services.charge.telephone.traffic.bean.ChargeTelephoneOrderBean;
import so.contacts.hub.services.charge.telephone.traffic.bean.TrafficOrderBean;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WEGHistoryBean;
import so.contacts.hub.services.charge.water.electricity.gas.orderhistory.WegMessageCenter;
import so.contacts.hub.services.hotel.bean.HotelOrderInfoBean;
import so.contacts.hub.services.movie.core.CommticketPayOrder;
import so.contacts.hub.services.movie.core.DetailMovieOrder;
import so.contacts.hub.services.open.bean.ServiceOrderDTO;
import so.contacts.hub.services.open.core.OpenPlatformOrderBean;
import so.contacts.hub.services.train.bean.TrainTricketOrderHistoryBean;

/**
 * One order of any service, as the order list returns it. expand carries the service's own order
 * data as JSON; orderDetail holds that data once decoded.
 */
public class PTOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String order_no;
    private int product_type;
    private int status_code;
    private String status;
    private String title;
    private int price;
    private int mark_price;
    private long m_time;
    private int entry;
    private int view_status;
    private String expand;
    private String img_url;
    private int payment_type;
    private String coupon_ids;
    private long cp_id;
    private String cp_name;
    private String cp_note;
    private String cp_number;
    private String cp_qq;
    private String cp_wx;
    private String cp_pic_url;
    private int favo_price;
    /**
     * Transient, so a bean restored from serialisation has no detail and decodes expand again on
     * its first getOrderDetail call.
     */
    private transient Object orderDetail;
    /**
     * Maps product_type to the class expand is decoded into; a type missing here always gets a
     * null detail, whatever expand holds.
     */
    private static final Map<Integer, Class<?>> DETAIL_CLASSES = new HashMap<Integer, Class<?>>();

    static {
        DETAIL_CLASSES.put(2, ChargeTelephoneOrderBean.class);
        DETAIL_CLASSES.put(3, TrafficOrderBean.class);
        // Type 5 is listed only so the containsKey test passes; getOrderDetail never hands this
        // class to Gson and builds the bean through WegMessageCenter.
        DETAIL_CLASSES.put(5, WEGHistoryBean.class);
        DETAIL_CLASSES.put(8, DetailMovieOrder.class);
        DETAIL_CLASSES.put(10, CommticketPayOrder.class);
        DETAIL_CLASSES.put(11, HotelOrderInfoBean.class);
        DETAIL_CLASSES.put(12, TrainTricketOrderHistoryBean.class);
        DETAIL_CLASSES.put(14, ServiceOrderDTO.class);
        DETAIL_CLASSES.put(16, OpenPlatformOrderBean.class);
        // Types 17 and 18 both decode to GameRechargeOrder.
        DETAIL_CLASSES.put(17, GameRechargeOrder.class);
        DETAIL_CLASSES.put(18, GameRechargeOrder.class);
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public int getMark_price() {
        return mark_price;
    }

    public long getM_time() {
        return m_time;
    }

    public void setM_time(long m_time) {
        this.m_time = m_time;
    }

    public int getEntry() {
        return entry;
    }

    public int getView_status() {
        return view_status;
    }

    public void setView_status(int view_status) {
        this.view_status = view_status;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public String getCoupon_ids() {
        return coupon_ids;
    }

    public long getCp_id() {
        return cp_id;
    }

    public String getCp_name() {
        return cp_name;
    }

    public String getCp_note() {
        return cp_note;
    }

    public String getCp_number() {
        return cp_number;
    }

    public String getCp_qq() {
        return cp_qq;
    }

    public String getCp_wx() {
        return cp_wx;
    }

    /** The discount on the order, in cents. */
    public int getFavo_price() {
        return favo_price;
    }

    public String getCp_pic_url() {
        return cp_pic_url;
    }

    /** The expand JSON decoded, once, to the order class of the product type that the order cards draw. */
    public Object getOrderDetail() {
        // Decodes only while nothing is cached, expand is non-null and the type is in the table.
        // For example, type 8 with a JSON expand is decoded to DetailMovieOrder once, and later
        // calls return that same object. A null expand returns null for every type, including 5.
        if (orderDetail == null && expand != null && DETAIL_CLASSES.containsKey(product_type)) {
            try {
                // A bill's row reads the bean its message centre builds from the order (price, status, time).
                orderDetail = product_type == 5 ? WegMessageCenter.toHistoryBean(this)
                        : new Gson().fromJson(expand, DETAIL_CLASSES.get(product_type));
            } catch (Exception e) {
                // Any decode failure is only logged, so the method returns null and the next call
                // tries again.
                AppLogger.warn("PTOrderBean", "order " + order_no + " expand not decoded: " + e);
            }
        }
        return orderDetail;
    }
}
