/*
 * Holds one user feedback record in write-only fields that callers fill through the setters. With
 * no getters, the values can be read from outside only by field-level means, such as Java
 * serialization or a reflection-based JSON mapper.
 */
package so.contacts.hub.services.baseservices.bean;

import java.io.Serializable;

/**
 * One feedback as posted (as JSON) to the feedback url.
 */
public class UserFeedbackBean implements Serializable {
	/**
	 * The fixed serial version keeps serialized instances readable for as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String pt_token;
	private String dev_no;
	private String channel_no;
	private String version;
	private String band;
	/**
	 * Unlike the other fields, net_status is an int and is 0 when never set; the String fields
	 * stay null when never set.
	 */
	private int net_status;
	private String phone_no;
	private String content;
	private String contact_method;
	private String img_url;

	public void setPt_token(String pt_token) {
		this.pt_token = pt_token;
	}

	public void setDev_no(String dev_no) {
		this.dev_no = dev_no;
	}

	public void setChannel_no(String channel_no) {
		this.channel_no = channel_no;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setBand(String band) {
		this.band = band;
	}

	public void setNet_status(int net_status) {
		this.net_status = net_status;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContact_method(String contact_method) {
		this.contact_method = contact_method;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
