/*
 * Record for one flash-sale activity: display text, two image URLs, price strings, sold and total
 * counts, a begin and end time, a ClickAction and four share fields. Each accessor reads or writes
 * one field with no checks. Unlike the other beans it declares no serialVersionUID, so its
 * serialization id is computed from the class's shape.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

/**
 * Because no serialVersionUID is declared, adding, removing or retyping members changes the
 * computed id, and instances serialized before the change fail to read back.
 */
public class SeckillInfo implements Serializable{

	/**
	 * Kept as a String, while sk_id is an int; the two identifiers are stored separately and never
	 * compared here.
	 */
	private String activity_id;
	private String tips;
	private String title;
	private String desc;
	private String image_bcg;
	private String image_mark;
	private String price_desc;
	private String price_sub_desc;
	/**
	 * number_sold is not bounded by number_total, so a sold count above the total is stored as
	 * given; any remaining count derived from them, for example 100 total and 30 sold giving 70,
	 * is left to callers.
	 */
	private int number_total;
	private int number_sold;
	/**
	 * The begin and end times are raw longs, and nothing here orders them or compares them with a
	 * clock.
	 */
	private long time_begin;
	private long time_end;
	/**
	 * Held by reference, so it must be Serializable whenever this object is serialized.
	 */
	private ClickAction click_action;
	/**
	 * The four share fields are independent strings, and any of them can be null.
	 */
	private String share_title;
	private String share_desc;
	private String share_url;
	private String share_thumbnail;
	/**
	 * Defaults to 0 and is reached only through getSk_id and setSk_id.
	 */
	private int sk_id;


	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImage_bcg() {
		return image_bcg;
	}

	public void setImage_bcg(String image_bcg) {
		this.image_bcg = image_bcg;
	}

	public String getImage_mark() {
		return image_mark;
	}

	public void setImage_mark(String image_mark) {
		this.image_mark = image_mark;
	}

	public String getPrice_desc() {
		return price_desc;
	}

	public void setPrice_desc(String price_desc) {
		this.price_desc = price_desc;
	}

	public String getPrice_sub_desc() {
		return price_sub_desc;
	}

	public void setPrice_sub_desc(String price_sub_desc) {
		this.price_sub_desc = price_sub_desc;
	}

	public int getNumber_total() {
		return number_total;
	}

	public void setNumber_total(int number_total) {
		this.number_total = number_total;
	}

	public int getNumber_sold() {
		return number_sold;
	}

	public void setNumber_sold(int number_sold) {
		this.number_sold = number_sold;
	}

	public long getTime_begin() {
		return time_begin;
	}

	public void setTime_begin(long time_begin) {
		this.time_begin = time_begin;
	}

	public long getTime_end() {
		return time_end;
	}

	public void setTime_end(long time_end) {
		this.time_end = time_end;
	}

	public ClickAction getClick_action() {
		return click_action;
	}

	public void setClick_action(ClickAction click_action) {
		this.click_action = click_action;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_desc() {
		return share_desc;
	}

	public void setShare_desc(String share_desc) {
		this.share_desc = share_desc;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getShare_thumbnail() {
		return share_thumbnail;
	}

	public void setShare_thumbnail(String share_thumbnail) {
		this.share_thumbnail = share_thumbnail;
	}

	public int getSk_id() {
		return sk_id;
	}

	public void setSk_id(int sk_id) {
		this.sk_id = sk_id;
	}

	
	/**
	 * Wraps each string field in single quotes, so a null field prints as 'null'. sk_id is left
	 * out of the output.
	 */
	@Override
	public String toString() {
		return "SeckillInfo{" +
				"activity_id='" + activity_id + '\'' +
				", tips='" + tips + '\'' +
				", title='" + title + '\'' +
				", desc='" + desc + '\'' +
				", image_bcg='" + image_bcg + '\'' +
				", image_mark='" + image_mark + '\'' +
				", price_desc='" + price_desc + '\'' +
				", price_sub_desc='" + price_sub_desc + '\'' +
				", number_total=" + number_total +
				", number_sold=" + number_sold +
				", time_begin=" + time_begin +
				", time_end=" + time_end +
				", click_action=" + click_action +
				", share_title='" + share_title + '\'' +
				", share_desc='" + share_desc + '\'' +
				", share_url='" + share_url + '\'' +
				", share_thumbnail='" + share_thumbnail + '\'' +
				'}';
	}
}
