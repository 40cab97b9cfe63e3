/*
 * Carries refund details for an order: total price, third-party and member refund amounts, a sign
 * string, tips text and package refund data. The two yes/no choices are stored as strings and
 * turned into booleans by comparing with the constant USE, so only that exact value counts as yes.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

public class DaojiaRefundInfo implements Serializable{

	/**
	 * Calling USE.equals on the field, rather than the field's own equals, means a null
	 * useThirdPay or useVipPay reads as false without throwing; a lowercase "y" or an "N" also
	 * read as false.
	 */
	private static final String USE = "Y";
	/** 是否使用第三方付款，Y - 是，N - 否 */
	private String useThirdPay;

	private long totalPrice;

	/** 第三方退款价格 */
	private long refundPrice;

	/** 第三方退款标志 */
	private String sign;

	private String tips;
	/** 是否启动会员退款，Y - 是，N - 否 */
	private String useVipPay;

	/** 使用会员退款的价格 */
	private long refundVipPrice;

	private long vipPrice;

	private String refundPackageType;

	private int refundPackageResource;

	public int getRefundPackageResource() {
		return refundPackageResource;
	}

	public String getRefundPackageType() {
		return refundPackageType;
	}

	public long getRefundPrice() {
		return refundPrice;
	}

	public long getRefundVipPrice() {
		return refundVipPrice;
	}

	public String getSign() {
		return sign;
	}

	public String getTips() {
		return tips;
	}

	public long getTotalPrice() {
		return totalPrice;
	}

	public long getVipPrice() {
		return vipPrice;
	}

	public boolean isUseThirdPay() {
		return USE.equals(useThirdPay);
	}

	public boolean isUseVipPay() {
		return USE.equals(useVipPay);
	}

	public void setRefundPackageResource(int refundPackageResource) {
		this.refundPackageResource = refundPackageResource;
	}

	public void setRefundPackageType(String refundPackageType) {
		this.refundPackageType = refundPackageType;
	}

	public void setRefundPrice(long refundPrice) {
		this.refundPrice = refundPrice;
	}

	public void setRefundVipPrice(long refundVipPrice) {
		this.refundVipPrice = refundVipPrice;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setTotalPrice(long totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setVipPrice(long vipPrice) {
		this.vipPrice = vipPrice;
	}

}
