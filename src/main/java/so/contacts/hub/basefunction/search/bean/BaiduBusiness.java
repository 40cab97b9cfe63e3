/*
 * Holds one merchant record returned by Baidu, including its group-buy deals, and exposes its
 * stored float coordinates through the source-item latitude and longitude accessors. Distance is
 * the only field with its own getter and setter.
 */
package so.contacts.hub.basefunction.search.bean;

import java.util.ArrayList;

import so.contacts.hub.basefunction.search.item.SourceItemObject;

/**
 * 来自百度的商家实体类
 */
public class BaiduBusiness extends SourceItemObject {
	private static final long serialVersionUID = 1L;
	public int business_id;
	public String photo_url;
	public ArrayList<String> regions;
	public ArrayList<String> categories;
	public String telephone;
	public ArrayList<BaiduBusinessGroupBuyInfo> deals;
	public int deal_count;
	public int has_deal;
	public String address;
	public int distance;
	public String city;
	public float longitude;
	public float latitude;

	public int getDistance() {
		return distance;
	}

	@Override
	public double getLatitude() {
		// Widens the stored float to double, so precision is limited to float.
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
}
