/*
 * Groups a sort and a type with a list of ContentBean for one content block. Unlike the other
 * beans here, it does not implement Serializable.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.util.List;

public class ContentView {

	private int sort;
	private int type;
	private List<ContentBean> content_beans;
	public List<ContentBean> getContent_beans() {
		return content_beans;
	}
	public int getSort() {
		return sort;
	}
	public int getType() {
		return type;
	}

	public void setContent_beans(List<ContentBean> content_beans) {
		this.content_beans = content_beans;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setType(int type) {
		this.type = type;
	}

}
