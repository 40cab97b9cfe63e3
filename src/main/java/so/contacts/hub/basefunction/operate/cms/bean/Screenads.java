/*
 * Serializable record for one screen ad: an image URL, a ClickAction, a start and end time, three
 * open target ids, an open type code, two show counters and a sort value. It has no logic or
 * toString; each accessor reads or writes one field, with Java's zero and null defaults.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

public class Screenads implements Serializable  { 
	private static final long serialVersionUID = 1L;
	private ClickAction click_action;
	private long end_time;
	private String image_url;
	/**
	 * The three open ids are longs while open_type is an int; all of them read 0 until set.
	 */
	private long open_cp_id;
	private long open_goods_id;
	private long open_service_id;
	private int open_type;
	/**
	 * show_hold and show_times are stored as given, and nothing here decrements them or compares
	 * them with each other.
	 */
	private int show_hold;
	private int show_times;
	private int sort;
	/**
	 * Not checked against end_time, so ordering the window is left to whoever fills the bean.
	 */
	private long start_time;
	
	public ClickAction getClick_action() {
		return click_action;
	}
	public long getEnd_time() {
		return end_time;
	}
	public String getImage_url() {
		return image_url;
	}
	public long getOpen_cp_id() {
		return open_cp_id;
	}
	public long getOpen_goods_id() {
		return open_goods_id;
	}
	public long getOpen_service_id() {
		return open_service_id;
	}
	public int getOpen_type() {
		return open_type;
	}
	public int getShow_hold() {
		return show_hold;
	}
	public int getShow_times() {
		return show_times;
	}
	public int getSort() {
		return sort;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setClick_action(ClickAction click_action) {
		this.click_action = click_action;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public void setOpen_cp_id(long open_cp_id) {
		this.open_cp_id = open_cp_id;
	}
	public void setOpen_goods_id(long open_goods_id) {
		this.open_goods_id = open_goods_id;
	}
	public void setOpen_service_id(long open_service_id) {
		this.open_service_id = open_service_id;
	}
	public void setOpen_type(int open_type) {
		this.open_type = open_type;
	}
	public void setShow_hold(int show_hold) {
		this.show_hold = show_hold;
	}
	public void setShow_times(int show_times) {
		this.show_times = show_times;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	

}
