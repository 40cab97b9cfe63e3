/*
 * Parses one card category, with id, name and icon, from a JSON string. getInstance is the only
 * way to build one, since the constructor is private. Any failure yields null instead of an
 * exception.
 */
package so.contacts.hub.services.putaocard.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.utils.parser.JsonUtils;

/**
 * 普通卡中心分类
 * 
 */
public class PtCardCategoryInfo implements Serializable {

	/** 普通卡分类id */
	private long category_id;
	/** 普通卡分类名称 */
	private String category_name;
	/** 普通卡分类的ico图标 */
	private String category_icon;

	/**
	 * Throws JSONException when the text is not a JSON object; the field lookups go through
	 * JsonUtils.
	 */
	private PtCardCategoryInfo(String jsonInfo) throws JSONException {
		JSONObject jsonData = new JSONObject(jsonInfo);
		this.category_id = JsonUtils.getLong(jsonData, "category_id");
		this.category_name = JsonUtils.getString(jsonData, "category_name");
		this.category_icon = JsonUtils.getString(jsonData, "category_icon");
	}

	/**
	 * Returns null for null or empty input and for any exception while parsing, after printing its
	 * stack trace; e.g. "{" fails in JSONObject and yields null. Callers must check for null.
	 */
	public static PtCardCategoryInfo getInstance(String jsonInfo) {
		PtCardCategoryInfo info = null;
		if (!TextUtils.isEmpty(jsonInfo)) {
			try {
				return new PtCardCategoryInfo(jsonInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/**
	 * @return the category_icon
	 */
	public String getCategory_icon() {
		return category_icon;
	}

	/**
	 * @return the category_id
	 */
	public long getCategory_id() {
		return category_id;
	}

	/**
	 * @return the category_name
	 */
	public String getCategory_name() {
		return category_name;
	}

	/**
	 * @param category_icon
	 *            the category_icon to set
	 */
	public void setCategory_icon(String category_icon) {
		this.category_icon = category_icon;
	}

	/**
	 * @param category_id
	 *            the category_id to set
	 */
	public void setCategory_id(long category_id) {
		this.category_id = category_id;
	}

	/**
	 * @param category_name
	 *            the category_name to set
	 */
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

}
