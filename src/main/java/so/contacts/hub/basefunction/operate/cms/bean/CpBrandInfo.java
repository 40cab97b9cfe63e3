/*
 * Adds display data to the BaseCpInfo brand fields: a click action, corner badge info, a search
 * keyword, a description and a sort key. The constructors only pass values through to BaseCpInfo,
 * so every added field starts null, or 0 for sort, until a setter fills it.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import so.contacts.hub.services.open.bean.BaseCpInfo;

public class CpBrandInfo extends BaseCpInfo {
	private static final long serialVersionUID = 1L;

	private ClickAction click_action; // 当前Item的点击单击事件
	private DotInfo dot_info; // 当前Item的角标信息
	private String search_keyword; // 搜索关键字
	private String desc; // 描述信息
	private int sort; // 排序 小到大

	public CpBrandInfo() {
		super();
	}

	public CpBrandInfo(long id, String brand_name, String brand_logo) {
		super(id, brand_name, brand_logo);
	}

	public ClickAction getClick_action() {
		return click_action;
	}

	public String getDesc() {
		return desc;
	}

	public DotInfo getDot_info() {
		return dot_info;
	}

	public String getSearch_keyword() {
		return search_keyword;
	}

	public int getSort() {
		return sort;
	}

	public void setClick_action(ClickAction click_action) {
		this.click_action = click_action;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDot_info(DotInfo dot_info) {
		this.dot_info = dot_info;
	}

	public void setSearch_keyword(String search_keyword) {
		this.search_keyword = search_keyword;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

}
