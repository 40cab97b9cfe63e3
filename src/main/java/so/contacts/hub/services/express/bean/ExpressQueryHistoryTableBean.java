/*
 * A mutable row model for one saved express query: alias name, logo, company code, tracking
 * number, status, details text and a selected flag.
 */
package so.contacts.hub.services.express.bean;

import cn.jiajixin.nuwa.Hack;

/**
 * ExpressAdapter reads the name, status, number, logo and selected flag from these rows when it
 * draws them.
 */
public class ExpressQueryHistoryTableBean {
	
	private String name;
	private String logo;
	private String code;
	private String no;
	private String status;
	private String details;
	/**
	 * Defaults to false. ExpressAdapter shows it as the row checkbox only in selection mode.
	 */
	private boolean selected;
	
	public ExpressQueryHistoryTableBean() {
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Changing this does not redraw any list. The owning adapter needs setItems, setSelectMode or
	 * notifyDataSetChanged before the checkbox changes.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public boolean isSelected() {
		return selected;
	}
	
	@Override
	public String toString() {
		return "ExpressQueryHistoryTableBean [name=" + name + ", logo=" + logo
				+ ", code=" + code + ", no=" + no + ", status=" + status
				+ ", details=" + details + ", isSelected=" + selected + "]";
	}
	
}
