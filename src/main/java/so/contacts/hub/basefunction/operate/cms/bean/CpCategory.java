/*
 * Describes one category of providers: an id, a name with its color, corner badge info, a sort key
 * and the list of CpBrandInfo entries in it. The list is stored and returned as given, so changes
 * made through getCpInfos show in this object; it is null until setCpInfos is called.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;
import java.util.List;

public class CpCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	private int category_id; // 分类号
	private String name; // 该类型名称（string类型）
	private String name_color; // 名称颜色
	private DotInfo dot_info;// 角标信息
	private List<CpBrandInfo> cp_infos; // 接入此分类的Cp列表
	private int sort; // 顺序 小到大

	public int getCategory_id() {
		return category_id;
	}

	public List<CpBrandInfo> getCpInfos() {
		return cp_infos;
	}

	public DotInfo getDot_info() {
		return dot_info;
	}

	public String getName() {
		return name;
	}

	public String getName_color() {
		return name_color;
	}

	public int getSort() {
		return sort;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public void setCpInfos(List<CpBrandInfo> cp_infos) {
		this.cp_infos = cp_infos;
	}

	public void setDot_info(DotInfo dot_info) {
		this.dot_info = dot_info;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_color(String name_color) {
		this.name_color = name_color;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

}
