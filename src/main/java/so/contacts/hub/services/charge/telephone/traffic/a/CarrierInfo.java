/*
 * Holds one carrier's numeric id together with its charge number and command, packed into a
 * NameText; CarrierRegistry reads both through the getters to fill its id-keyed table.
 */
package so.contacts.hub.services.charge.telephone.traffic.a;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.services.charge.NameText;

/**
 * 运营商信息，包括id、充值号码和指令
 *
 */
public class CarrierInfo {
	/** 运营商ID **/
	private int carrierId;
	/** 运营商充值号码和指令 **/
	private NameText chargeItem;

	public CarrierInfo(int carrierId, String number, String command) {
		super();
		this.carrierId = carrierId;
		this.chargeItem = new NameText(number, command);
		// 引用Nuwa的Hack类，防止类被预校验
		Class<Hack> hackClass = Hack.class;
	}

	public int getCarrierId() {
		return carrierId;
	}

	public NameText getChargeItem() {
		return chargeItem;
	}

}
