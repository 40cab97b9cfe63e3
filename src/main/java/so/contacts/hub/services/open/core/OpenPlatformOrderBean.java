/*
 * Holds one open-platform order as a Serializable bean: app, record and user ids, local and server
 * order numbers, subject and body text, detail and refund URLs, three status codes, a price and
 * two timestamps. Every field has a getter and setter that store and return it unchanged, with no
 * validation.
 */
package so.contacts.hub.services.open.core;

import java.io.Serializable;

public class OpenPlatformOrderBean implements Serializable {

	/**
	 * Fixed so that serialized copies still read back after compatible field changes; changing it
	 * makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private long app_id;
	private String body;
	/**
	 * deal_status, expand_status and status are raw ints, and no constants in this class name
	 * their values.
	 */
	private int deal_status;
	private int expand_status;
	private long id;
	/**
	 * m_time and c_time are kept as raw longs; this class neither converts nor compares them.
	 */
	private long m_time;
	private String order_dtl_url;
	private String order_no;
	private String order_refund_url;
	/**
	 * The user id is a String while app_id and id are longs, so callers must not treat all ids as
	 * the same type.
	 */
	private String pt_u_id;
	/**
	 * Stored next to order_no; the bean keeps both order numbers without relating one to the
	 * other.
	 */
	private String server_order_no;
	private String subject;
	private int status;
	/**
	 * An int with no unit fixed by this class; its setter accepts any value, negative included.
	 */
	private int order_price;
	private long c_time;

	public long getApp_id() {
		return app_id;
	}

	public String getBody() {
		return body;
	}

	public long getC_time() {
		return c_time;
	}

	public int getDeal_status() {
		return deal_status;
	}

	public int getExpand_status() {
		return expand_status;
	}

	public long getId() {
		return id;
	}

	public long getM_time() {
		return m_time;
	}

	public String getOrder_dtl_url() {
		return order_dtl_url;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getOrder_refund_url() {
		return order_refund_url;
	}

	public String getPt_u_id() {
		return pt_u_id;
	}

	public String getServer_order_no() {
		return server_order_no;
	}

	public String getSubject() {
		return subject;
	}

	public void setApp_id(long app_id) {
		this.app_id = app_id;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setC_time(long c_time) {
		this.c_time = c_time;
	}

	public void setDeal_status(int deal_status) {
		this.deal_status = deal_status;
	}

	public void setExpand_status(int expand_status) {
		this.expand_status = expand_status;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setM_time(long m_time) {
		this.m_time = m_time;
	}

	public void setOrder_dtl_url(String order_dtl_url) {
		this.order_dtl_url = order_dtl_url;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setOrder_refund_url(String order_refund_url) {
		this.order_refund_url = order_refund_url;
	}

	public void setPt_u_id(String pt_u_id) {
		this.pt_u_id = pt_u_id;
	}

	public void setServer_order_no(String server_order_no) {
		this.server_order_no = server_order_no;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getOrder_price() {
		return order_price;
	}

	public void setOrder_price(int order_price) {
		this.order_price = order_price;
	}

}
