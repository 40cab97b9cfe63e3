/*
 * Serializable holder for one Baidu group-buy deal, filled field by field through public members.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 百度API的团购信息
 * 
 */
public class BaiduBusinessGroupBuyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String title;
	public String address;
	public String s_image_url;
	public ArrayList<String> regions;
	public ArrayList<String> categories;
	public String publish_date;
	public String image_url;
	public String url;
	public String purchase_deadline;
	/**
	 * Prices are doubles, while purchase_count is kept as a String.
	 */
	public double list_price;
	public String purchase_count;
	public String description;
	public String deal_h5_url;
	public String deal_id;
	public double current_price;
	public String deal_url;
	public int distance;
}
