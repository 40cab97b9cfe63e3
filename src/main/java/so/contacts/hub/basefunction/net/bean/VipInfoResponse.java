/*
 * Reply envelope for VIP recharge options, holding a return code, a message and a list of
 * VipRechargeInfo. Fields are private and reached only through getters and setters.
 */
package so.contacts.hub.basefunction.net.bean;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.services.VIP.bean.VipRechargeInfo;

public class VipInfoResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ret_code;
	private String msg;
	/**
	 * Stays null if the reply has no data, so callers should check before iterating.
	 */
	private List<VipRechargeInfo> data;

	public String getRet_code() {
		return ret_code;
	}

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<VipRechargeInfo> getData() {
		return data;
	}

	public void setData(List<VipRechargeInfo> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "VipInfoResponse{" + "ret_code='" + ret_code + '\'' + ", msg='" + msg + '\'' + ", data=" + data + '}';
	}
}
