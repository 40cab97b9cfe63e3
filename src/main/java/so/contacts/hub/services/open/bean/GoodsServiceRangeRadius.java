package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * A service point of a city and the radius (metres) served around it.
 */
public class GoodsServiceRangeRadius implements Serializable, MarkKeepField {
	private String city;
	private String point;
	private int radius;

	public String getCity() {
		return city;
	}

	public String getPoint() {
		return point;
	}

	public int getRadius() {
		return radius;
	}
}
