/*
 * Serializable entry for one operation item: a time window, a sort value, an image URL and a
 * ClickAction. OperationBean holds these in a list, and each accessor reads or writes one field
 * with no checks.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

public class OperationItemBean implements Serializable	{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The times are plain longs that are not compared with end_time anywhere, so an inverted
	 * window is kept as it is.
	 */
	private long start_time;
	private long end_time;
	private int sort;
	private String image_url;
	/**
	 * Held by reference and serialized with this bean, so ClickAction must be Serializable too for
	 * this bean to be written out.
	 */
	private ClickAction click_action;
	
	public ClickAction getClick_action() {
		return click_action;
	}
	public long getEnd_time() {
		return end_time;
	}
	public String getImage_url() {
		return image_url;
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
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	} 

}
