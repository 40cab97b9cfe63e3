/*
 * Serializable payload of a voucher message. It holds the activity class name to open and the
 * voucher id, both set through setters after the no-argument constructor and null until then.
 */
package so.contacts.hub.basefunction.msgcenter.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

public class CouponMessageBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized copies readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String activity ; //跳转目标类名
	private String voucherId; //代金券id
	public CouponMessageBean() {
		// reference to the Nuwa hotfix Hack class
		Class<Hack> c = Hack.class;
	}
	public String getActivity() {
		return activity;
	}
	public String getVoucherId() {
		return voucherId;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}
	
}
