package so.contacts.hub.basefunction.ordercenter.bean;

/** What an order card shows of an order in a short list: title, price (yuan), status, time. */
public class PTOrderItemBean {
    public String title;
    public double price;
    public String status;
    public long time;
    public boolean isImportant;
    public String imgUrl;
}
