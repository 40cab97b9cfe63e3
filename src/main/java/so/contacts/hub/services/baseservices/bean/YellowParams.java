/*
 * Carries an H5 page's parameters as a Serializable intent extra. A caller sets the url, title,
 * category and search fields, and the receiving page reads them back through the getters. provider
 * and remindCode start at -1, so an unset value differs from 0, while webtype, entry_type and the
 * category id start at 0.
 */
package so.contacts.hub.services.baseservices.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.search.bean.SearchItemImage;

/**
 * The H5 page parameters passed as the extra "TargetIntentParams".
 */
public class YellowParams implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;
	private String title;
	/**
	 * provider and webtype have no setters, so they change only when Gson fills the object, as in
	 * YellowPageCategoryActivity's click handling; otherwise they keep -1 and 0.
	 */
	private int provider = -1;
	private int remindCode = -1;
	private int webtype;
	private long category_id;
	private String category_name;
	private int entry_type;
	private String words;
	private String category;
	/**
	 * itemImageStr has only a getter, so it too is filled only by deserialization. SearchItemImage
	 * must itself be serializable for the extra to be written.
	 */
	private SearchItemImage itemImageStr;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getProvider() {
		return provider;
	}

	public int getRemindCode() {
		return remindCode;
	}

	public void setRemindCode(int remindCode) {
		this.remindCode = remindCode;
	}

	public int getWebtype() {
		return webtype;
	}

	public long getCategory_id() {
		return category_id;
	}

	public void setCategory_id(long category_id) {
		this.category_id = category_id;
	}

	/**
	 * Returns category_name, the value given to setCategory_name, not the title.
	 */
	public String getName() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	/**
	 * entry_type can be set but has no getter in this class.
	 */
	public void setEntry_type(int entry_type) {
		this.entry_type = entry_type;
	}

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public SearchItemImage getItemImageStr() {
		return itemImageStr;
	}
}
