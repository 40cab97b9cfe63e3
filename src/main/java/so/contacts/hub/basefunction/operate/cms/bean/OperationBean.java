/*
 * Serializable holder for one operation slot: a start and end time, a sort value, two display
 * codes and a list of OperationItemBean entries. It has no logic; each accessor reads or writes
 * one field directly, with nothing validated or defaulted beyond Java's zero and null.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;
import java.util.List;

public class OperationBean implements Serializable	{
	private static final long serialVersionUID = 1L;

	private long start_time;
	private long end_time;
	private int sort;
	private int show_type;
	private int show_way;
	/**
	 * Stored as the caller's list reference, so later changes to that list show up here.
	 */
	private List<OperationItemBean> ad_beans;

	/**
	 * Returns the stored list itself, which is null until setAd_beans is called.
	 */
	public List<OperationItemBean> getAd_beans() {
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

	public void setAd_beans(List<OperationItemBean> ad_beans) {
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

	

}
