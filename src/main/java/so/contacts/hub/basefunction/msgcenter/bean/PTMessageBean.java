/*
 * Holds one message centre message as a plain Serializable bean whose private field names are the
 * JSON keys MessageDao reads and writes through Gson, so renaming a field breaks storage. Only
 * some fields have setters; id and msg_id are filled through Gson.
 */
package so.contacts.hub.basefunction.msgcenter.bean;

import java.io.Serializable;

/**
 * A message of the message centre, as stored by MessageDao (the JSON names are its columns):
 * subject and digest to show, expand_param (JSON) naming what a click opens.
 */
public class PTMessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 0 until the bean is read back from the table; MessageDao.updateMessage finds the row by it.
	 */
	private long id;
	private String msg_id;
	private int productType;
	private String subject;
	private String digest;
	private long time;
	private String expand_param;
	private int status;
	private String content_type;
	/**
	 * MsgCenter.isRead treats 1 as read.
	 */
	private int view_status;
	private long end_time;
	/**
	 * Not a table column, so a message read back from MessageDao has null here and 0 in is_notify,
	 * which BaseMessageHandler.canNotify needs to be 1.
	 */
	private String img_url;
	private int is_notify;

	public long getId() {
		return id;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getExpand_param() {
		return expand_param;
	}

	public void setExpand_param(String expand_param) {
		this.expand_param = expand_param;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public int getView_status() {
		return view_status;
	}

	public void setView_status(int view_status) {
		this.view_status = view_status;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public int getIs_notify() {
		return is_notify;
	}

	public void setIs_notify(int is_notify) {
		this.is_notify = is_notify;
	}

	@Override
	public String toString() {
		return "PTMessageBean[type=" + productType + ", subject=" + subject + ", digest=" + digest + ", expand=" + expand_param + "]";
	}
}
