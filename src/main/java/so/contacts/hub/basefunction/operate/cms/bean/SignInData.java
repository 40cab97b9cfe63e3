/*
 * Serializable response wrapper that pairs a string return code and message with a SignInBean
 * payload. Each accessor reads or writes one field.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

public class SignInData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A string rather than an int, so callers compare it as text.
	 */
	private String ret_code;
	private String msg;
	private SignInBean data;
	public SignInBean getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public String getRet_code() {
		return ret_code;
	}
	public void setData(SignInBean data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}
	/**
	 * Embeds the nested SignInBean's own toString, or null when data is unset.
	 */
	@Override
	public String toString() {
		return "SignInData [ret_code=" + ret_code + ", msg=" + msg + ", data="
				+ data + "]";
	}
	
	

}
