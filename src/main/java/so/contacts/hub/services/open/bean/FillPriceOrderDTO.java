package so.contacts.hub.services.open.bean;

import java.io.Serializable;

/**
 * 补价订单返回实例
 *
 */
public class FillPriceOrderDTO implements Serializable{


    /**订单号*/
    public String orderNo;

    /**支付金额*/
    public int payPrice;

    /**订单描述*/
    public String desc;



}
