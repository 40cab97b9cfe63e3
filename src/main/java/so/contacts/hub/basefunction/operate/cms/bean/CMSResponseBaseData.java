/*
 * Holds one CMS response as plain fields: a category tag, a data version, a return code, the
 * server time and the payload kept as an unparsed string. Every member is a getter or setter, with
 * no checks or conversion.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

public class CMSResponseBaseData implements Serializable {

	private static final long serialVersionUID = 1L;

	private int categoryTag;
	
	/**
	 * Stays null until setData is called, so callers must handle a null payload.
	 */
	private String data = null;
	private int data_version;
	private int ret_code;
	private long server_time;

	public int getCategoryTag() {
		return categoryTag;
	}
	public String getData() {
		return data;
	}

	public int getData_version() {
		return data_version;
	}

	public int getRet_code() {
		return ret_code;
	}

	public long getServer_time() {
		return server_time;
	}
	

	public void setCategoryTag(int categoryTag) {
		this.categoryTag = categoryTag;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setData_version(int data_version) {
		this.data_version = data_version;
	}

	public void setRet_code(int ret_code) {
		this.ret_code = ret_code;
	}

	public void setServer_time(long server_time) {
		this.server_time = server_time;
	}

}
