/*
 * Serializable record of a merchant's identity, links, city and float coordinates.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

/**
 * 商家信息
 */
public class Business implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String h5_url;
	public String url;
	public String name;
	public float longitude;
	public float latitude;
	public String city;
}
