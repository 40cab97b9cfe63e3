/*
 * Describes one icon entry: its name and colors, large and small icon links, a background, a
 * description, corner badge info, a sort key, a search keyword and the ClickAction to run when
 * tapped. All members are plain accessors except getServiceId, which reaches through the click
 * action to its params. CommonServiceConfig holds lists of these entries.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

public class FunView implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name; // icon名称
	private String icon_url; // icon图片链接（大图）
	private String small_icon_url; // icon图片链接（小图）
	private String background; // icon背景图片链接
	private String desc; // 描述
	private String desc_color; // 描述颜色,或者称为字体颜色
	private String name_color; // 名称颜色,或者称为字体颜色
	private DotInfo dot_info; // 角标信息
	private ClickAction click_action; // 点击跳转相关信息
	private int sort; // 顺序 小到大
	private String search_keyword; // 搜索关键字

	public String getBackground() {
		return background;
	}

	public ClickAction getClick_action() {
		return click_action;
	}

	public String getDesc() {
		return desc;
	}

	public String getDesc_color() {
		return desc_color;
	}

	public DotInfo getDot_info() {
		return dot_info;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public String getName() {
		return name;
	}

	public String getName_color() {
		return name_color;
	}

	public String getSearch_keyword() {
		return search_keyword;
	}

	/**
	 * Returns -1 when there is no click action or the action has no params; otherwise it returns
	 * the params id, which is 0 if never set. For example, an action built with
	 * ClickAction.newInstance yields 0.
	 */
	public long getServiceId()
	{
		return click_action != null ? click_action.getServiceId() : -1;
	}

	public String getSmall_icon_url() {
		return small_icon_url;
	}

	public int getSort() {
		return sort;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setClick_action(ClickAction click_action) {
		this.click_action = click_action;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDesc_color(String desc_color) {
		this.desc_color = desc_color;
	}

	public void setDot_info(DotInfo dot_info) {
		this.dot_info = dot_info;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_color(String name_color) {
		this.name_color = name_color;
	}

	public void setSearch_keyword(String search_keyword) {
		this.search_keyword = search_keyword;
	}

	public void setSmall_icon_url(String small_icon_url) {
		this.small_icon_url = small_icon_url;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

}
