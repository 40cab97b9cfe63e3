package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

/** A shop of a group-buy deal: name, id and where it is. The sources add their links. */
public class SimpleBusinessInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String name;
	public String city;
	public String address;
	public double latitude;
	public double longitude;
}
