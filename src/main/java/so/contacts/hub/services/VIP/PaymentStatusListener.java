/*
 * Tells the payment view's host when the recharge card has loaded (VipInfoCallback) and when the
 * checkbox changes (PayCheckChangeListener).
 */
package so.contacts.hub.services.VIP;

import so.contacts.hub.services.VIP.bean.VipRechargeInfo;

public interface PaymentStatusListener {
	
	/**
	 * 充值卡信息加载完毕
	 */
	public void onCardLoaded(VipRechargeInfo card);
	
	/**
	 * 支付方式选择改变
	 * 
	 * @param isChecked			是否勾选
	 */
	public void onPayCheckChanged(boolean isChecked);
}
