package so.contacts.hub.basefunction.ordercenter.bean;

import java.io.Serializable;

/** The order a message is about: the product's order number, the app's order number and its state. */
public class OrderNumber implements Serializable {
    private String order_no;
    private String pt_order_no;
    private int pt_order_status;

    public String getOrder_no() { return order_no; }
    public void setOrder_no(String order_no) { this.order_no = order_no; }
    public String getPt_order_no() { return pt_order_no; }
    public void setPt_order_no(String pt_order_no) { this.pt_order_no = pt_order_no; }
    public int getPt_order_status() { return pt_order_status; }
}
