/*
 * Serializable record for one services category: an id, a sort value, a name and its colour, a
 * DotInfo badge and a list of FunView entries. ServicesConfig holds these in a list, and each
 * accessor reads or writes one field without copying or checking.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;
import java.util.List;

public class ServicesCategory implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int category_id;
	
	private int sort;
	
	private String name;
	
	private String name_color;
	
	/**
	 * Held by reference; stays null unless setDot_info is called.
	 */
	private DotInfo dot_info;
	
	/**
	 * Stored as the caller's list, so changes made through getFun_views change this category too.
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
