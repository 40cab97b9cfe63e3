/*
 * Serializable category settings: an id, a name with its colour string, a sort, a DotInfo, and the
 * FunView list shown under the category. Plain accessors only.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private int category_id;
	private String name;
	private String name_color;
	private int sort;
	private DotInfo dot_info;
	/**
	 * Null until set; the getter returns this list itself, not a copy.
	 */
	private List<FunView> fun_views;

	public int getCategory_id() {
		return category_id;
	}

	public DotInfo getDot_info() {
		return dot_info;
	}

	public List<FunView> getFun_views() {
		return fun_views;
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

	public void setDot_info(DotInfo dot_info) {
		this.dot_info = dot_info;
	}

	public void setFun_views(List<FunView> fun_views) {
		this.fun_views = fun_views;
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
