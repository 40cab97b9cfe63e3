/*
 * Serializable settings for one ad slot: sort, show_type and show_way integers, start and end
 * times as longs, and the AdItemBean list it shows. It has plain getters and setters only, with no
 * checks.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;
import java.util.List;

public class AdBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int sort;
	private int show_type;
	private int show_way;
	private long start_time;
	private long end_time;
	/**
	 * Null until set; getAd_beans returns this same list, so callers that change it change this
	 * bean.
	 */
	private List<AdItemBean> ad_beans;

	public List<AdItemBean> getAd_beans() {
		return ad_beans;
	}

	public long getEnd_time() {
		return end_time;
	}

	public int getShow_type() {
		return show_type;
	}

	public int getShow_way() {
		return show_way;
	}

	public int getSort() {
		return sort;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setAd_beans(List<AdItemBean> ad_beans) {
		this.ad_beans = ad_beans;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public void setShow_type(int show_type) {
		this.show_type = show_type;
	}

	public void setShow_way(int show_way) {
		this.show_way = show_way;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	@Override
	public String toString() {
		// Includes each item's own toString through the list.
		return "AdView [sort=" + sort + ", show_type=" + show_type
				+ ", show_way=" + show_way + ", start_time=" + start_time
				+ ", end_time=" + end_time + ", ad_beans=" + ad_beans + "]";
	}

}
