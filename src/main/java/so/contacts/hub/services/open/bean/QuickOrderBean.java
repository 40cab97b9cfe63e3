/*
 * Holds one quick-order entry for display: a name, image URL, id, remark, order and background
 * style strings, and the click action to follow. Every field except the click action has a setter.
 * click_action has only a getter, so nothing in this class fills it.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class QuickOrderBean implements Serializable,MarkKeepField{

	private String name;
	private String img_url;
	private long   quick_order_id;
	private String remark;
	/**
	 * Style values are kept as raw strings; this class does not check them.
	 */
	private String order_style;
	private String background_style;
	private ClickAction click_action;
	
	public String getBackground_style() {
		return background_style;
	}
	public ClickAction getClick_action() {
		return click_action;
	}
	public String getImg_url() {
		return img_url;
	}
	public String getName() {
		return name;
	}
	public String getOrder_style() {
		return order_style;
	}
	public long getQuick_order_id() {
		return quick_order_id;
	}
	public String getRemark() {
		return remark;
	}
	public void setBackground_style(String background_style) {
		this.background_style = background_style;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrder_style(String order_style) {
		this.order_style = order_style;
	}
	public void setQuick_order_id(long quick_order_id) {
		this.quick_order_id = quick_order_id;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
