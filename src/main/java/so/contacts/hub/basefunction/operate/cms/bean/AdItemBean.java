/*
 * Serializable entry for one ad image. It holds an image URL, start and end times, a sort order,
 * an open target (open_type plus cp, service and goods ids) and a ClickAction. Only getters and
 * setters; the numbers default to 0 and the objects to null until set.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

public class AdItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String image_url;
	private long start_time;
	private long end_time;
	private int sort;
	private int open_type;
	private long open_cp_id;
	private long open_service_id;
	private long open_goods_id;
	/**
	 * Kept by reference, so the getter returns the same ClickAction object that was set.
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

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	@Override
	public String toString() {
		// Lists only image_url, the times, sort and click_action, so open_type and the open ids do
		// not appear in this text.
		return "AdBean [image_url=" + image_url + ", start_time=" + start_time
				+ ", end_time=" + end_time + ", sort=" + sort
				+ ", click_action=" + click_action + "]";
	}

}
