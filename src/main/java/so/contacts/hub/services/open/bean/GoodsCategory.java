package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * A goods tag (category) of a CP; sort -9999 puts it first and -10000 last.
 */
public class GoodsCategory implements Serializable, MarkKeepField {
	private long id;
	private String name;
	private int sort;
	private int is_available;

	public GoodsCategory(long id, String name, int sort) {
		this.id = id;
		this.name = name;
		this.sort = sort;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSort() {
		return sort;
	}

	public int getIs_available() {
		return is_available;
	}
}
