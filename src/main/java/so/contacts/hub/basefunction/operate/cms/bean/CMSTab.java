/*
 * Describes one tab: its name, icon and name color in normal and selected states, a key, a sort
 * key and a ClickAction. It is either built empty and filled by setters, or built from a JSON
 * object string whose click_action member is parsed again by ClickAction's own constructor.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.utils.parser.JsonUtils;

public class CMSTab implements Serializable {
	private String name; // tab名称
	private String name_selected; // 选中之后tab的名称
	private String name_color; // tab的名称颜色（string类型的16进制颜色值）
	private String name_color_selected; // 选中之后tab的名称颜色值（string类型的16进制颜色值）
	private String icon; // tab的icon图片url
	private String icon_selected; // 选中之后tab的icon图片url
	private String key; // tab的key
	/**
	 * The JSON constructor does not read this, so it stays 0 unless setSort is called.
	 */
	private int sort; // 顺序 小到大
	private ClickAction click_action; // 点击操作

	public CMSTab() {
		
	}
	/**
	 * Fields are read in order. Any exception is printed and not thrown, so fields read before the
	 * failure keep their values and the rest stay null.
	 */
	public CMSTab(String json) {
		try {
			JSONObject jo=new JSONObject(json);
			
			name = JsonUtils.getString(jo, "name");
			name_selected = JsonUtils.getString(jo, "name_selected");
			name_color = JsonUtils.getString(jo, "name_color");
			name_color_selected = JsonUtils.getString(jo, "name_color_selected");
			
			icon = JsonUtils.getString(jo, "icon");
			icon_selected = JsonUtils.getString(jo, "icon_selected");
			key = JsonUtils.getString(jo, "key");
			
			
			// The nested action is read as a string and handed to ClickAction, which catches its
			// own errors. Once this line runs, click_action is non-null even if the action text is
			// missing or malformed; only its fields may be null.
			String clickActionJson=JsonUtils.getString(jo, "click_action");
			click_action=new ClickAction(clickActionJson);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ClickAction getClick_action() {
		return click_action;
	}

	public String getIcon() {
		return icon;
	}

	public String getIcon_selected() {
		return icon_selected;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getName_color() {
		return name_color;
	}

	public String getName_color_selected() {
		return name_color_selected;
	}

	public String getName_selected() {
		return name_selected;
	}

	public int getSort() {
		return sort;
	}

	public void setClick_action(ClickAction click_action) {
		this.click_action = click_action;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIcon_selected(String icon_selected) {
		this.icon_selected = icon_selected;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_color(String name_color) {
		this.name_color = name_color;
	}

	public void setName_color_selected(String name_color_selected) {
		this.name_color_selected = name_color_selected;
	}

	public void setName_selected(String name_selected) {
		this.name_selected = name_selected;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * ClickAction does not override toString, so the click_action part shows only the default
	 * object text.
	 */
	@Override
	public String toString() {
		return "CMSTab{name='" + name + "', name_selected='" + name_selected
				+ "', name_color='" + name_color + "', name_color_selected='"
				+ name_color_selected + "', icon='" + icon + "', icon_selected='"
				+ icon_selected + "', key='" + key + "', sort=" + sort
				+ ", click_action=" + click_action + "}";
	}
}
