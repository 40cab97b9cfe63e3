package so.contacts.hub.services.charge.telephone.traffic.bean;

import java.io.Serializable;

/** The expand data of a phone-fee order: number, carrier attribution, face value, price in cents. */
public class ChargeTelephoneOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mobilenum;
	private String attribution;
	private String face_value;
	private int prod_price;
	private long time;

	public String getMobilenum() { return mobilenum; }
	public String getAttribution() { return attribution; }
	public String getFace_value() { return face_value; }
	public int getProd_price() { return prod_price; }
	public long getTime() { return time; }
}
