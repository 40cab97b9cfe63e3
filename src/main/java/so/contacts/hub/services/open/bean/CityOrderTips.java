/*
 * Pairs a city name with the tip text for orders in that city, readable only through getters.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

/**
 * 各城市订单提示门限值
 * 
 * 
 */
public class CityOrderTips implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city;
	private String content;

	public String getCity() {
		return city;
	}

	public String getContent() {
		return content;
	}

}
