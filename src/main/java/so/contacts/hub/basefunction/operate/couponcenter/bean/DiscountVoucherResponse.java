/*
 * A serializable envelope pairing a return code and a message with one DiscountVoucherData page.
 * Nothing here reads or checks ret_code; callers decide what it means.
 */
package so.contacts.hub.basefunction.operate.couponcenter.bean;

import java.io.Serializable;

public class DiscountVoucherResponse implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String ret_code;
	
	private String msg;
	
	/**
	 * Stays null until setData is called, and toString then prints "data=null".
	 */
	private DiscountVoucherData data;

	public DiscountVoucherData getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public String getRet_code() {
		return ret_code;
	}

	public void setData(DiscountVoucherData data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}

	@Override
	public String toString() {
		return "DiscountVoucherResponse [ret_code=" + ret_code + ", msg=" + msg
				+ ", data=" + data + "]";
	}
	
}
