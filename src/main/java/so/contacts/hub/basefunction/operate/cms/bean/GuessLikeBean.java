/*
 * Serializable block holding a title and a description, a colour string for each, and a FunView
 * list. It has plain accessors only.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;
import java.util.List;

public class GuessLikeBean implements  Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String title_description;
	private String title_color;
	private String title_description_color;
	private List<FunView> fun_views;
	public List<FunView> getFun_views() {
		return fun_views;
	}
	public String getTitle() {
		return title;
	}
	public String getTitle_color() {
		return title_color;
	}
	public String getTitle_description() {
		return title_description;
	}
	public String getTitle_description_color() {
		return title_description_color;
	}
	/**
	 * Writes fun_views, the field that getFun_views returns.
	 */
	public void setFun_vies(List<FunView> fun_views) {
		this.fun_views = fun_views;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitle_color(String title_color) {
		this.title_color = title_color;
	}
	public void setTitle_description(String title_description) {
		this.title_description = title_description;
	}
	public void setTitle_description_color(String title_description_color) {
		this.title_description_color = title_description_color;
	}

}
