/*
 * Called by VipSubmitCallback when an exchange request succeeds.
 */
package so.contacts.hub.services.VIP;

/**
 * 兑换对话框点击确定监听器
 */
public interface OnConfirmListener {

	public void onConfirm();

}
