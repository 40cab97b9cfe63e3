/*
 * Serializable coupon entry. It holds open target ids for cp, service, goods and coupon, a
 * coupon_url, start and end times, a name, a sort and an int height. Plain accessors only; the ids
 * and times default to 0 until set.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

public class HomeCouponBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private long open_cp_id;
	private long open_service_id;
	private long open_goods_id;
	private long open_coupon_id;
	private String coupon_url;
	private long start_time;
	private long end_time;
	private String name;
	private int sort;
	/**
	 * Stored as given; this class sets no unit and no range for it.
	 */
	private int height;
	public String getCoupon_url() {
		return coupon_url;
	}
	public long getEnd_time() {
		return end_time;
	}
	public int getHeight() {
		return height;
	}
	public String getName() {
		return name;
	}
	public long getOpen_cp_id() {
		return open_cp_id;
	}
	public long getOpen_coupon_id() {
		return open_coupon_id;
	}
	public long getOpen_goods_id() {
		return open_goods_id;
	}
	public long getOpen_service_id() {
		return open_service_id;
	}
	public int getSort() {
		return sort;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setCoupon_url(String coupon_url) {
		this.coupon_url = coupon_url;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOpen_cp_id(long open_cp_id) {
		this.open_cp_id = open_cp_id;
	}
	public void setOpen_coupon_id(long open_coupon_id) {
		this.open_coupon_id = open_coupon_id;
	}
	public void setOpen_goods_id(long open_goods_id) {
		this.open_goods_id = open_goods_id;
	}
	public void setOpen_service_id(long open_service_id) {
		this.open_service_id = open_service_id;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

}
