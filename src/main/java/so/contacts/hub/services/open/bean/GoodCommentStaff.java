/*
 * Read-only profile of a service staff member: service motto, phone number, count of favourable
 * reviews, a serviceTime string and name. There are no setters and nothing in the class assigns
 * the fields.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

/**
 * 
 * <p>
 * Description:赶集服务商详情服务人员
 * </p>
 */
public class GoodCommentStaff implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 服务理念
	 */
	private String comment;
	/**
	 * 服务人员的手机号
	 */
	private String staffPhone;
	/**
	 * 服务人员的评价好评单数
	 */
	private int serviceExperience;
	/**
	 * 8优美评价，，7积极周到",
	 */
	private String serviceTime;
	/**
	 * 服务人员姓名
	 */
	private String staffName;

	public String getComment() {
		return comment;
	}

	public int getServiceExperience() {
		return serviceExperience;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public String getStaffName() {
		return staffName;
	}

	public String getStaffPhone() {
		return staffPhone;
	}

}
