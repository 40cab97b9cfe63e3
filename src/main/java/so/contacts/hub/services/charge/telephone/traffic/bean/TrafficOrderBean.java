package so.contacts.hub.services.charge.telephone.traffic.bean;

import java.io.Serializable;

/** The expand data of a mobile-data order: number, package title and content, price in cents. */
public class TrafficOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mobilenum;
	private String order_title;
	private String content;
	private int prod_price;
	private long time;

	public String getMobilenum() { return mobilenum; }
	public String getOrder_title() { return order_title; }
	public String getContent() { return content; }
	public int getProd_price() { return prod_price; }
	public long getTime() { return time; }
}
