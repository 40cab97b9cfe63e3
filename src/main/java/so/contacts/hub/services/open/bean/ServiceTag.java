/*
 * Holds one service tag (id, name, description, a selection flag and a price remark) and exposes
 * only the id, name and description through getters.
 */
package so.contacts.hub.services.open.bean;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ServiceTag  implements MarkKeepField {

	private int ctag_id;// 标签id
	private String ctag_name;// 标签名
	private String description;// 标签描述
	private int is_select;// 是否可选择
	private String price_remark;// 价格备注

	public ServiceTag() {
		super();
	}

	public int getCtagId() {
		return ctag_id;
	}

	public String getCtagName() {
		return ctag_name;
	}

	public String getDescription() {
		return description;
	}
	
	
	
}
