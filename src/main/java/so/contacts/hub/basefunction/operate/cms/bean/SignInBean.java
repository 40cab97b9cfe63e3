/*
 * Serializable sign-in result: a type, a count, a sign-in status, coupon name and type, two
 * message strings and a day count. The int constants give the defined status and popup codes. The
 * string fields start as "", so they read as empty rather than null unless a setter is given null.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

public class SignInBean implements Serializable {
	/**
	 * 签到页面状态
	 */
	public static final int SIGNIN_STATUS_COUPON_TODAY = 1;
	/**
	 * A signin_status that was never set stays 0, which matches neither status constant.
	 */
	public static final int SIGNIN_STATUS_NOT_COUPON_TODAY = 2;

	/**
	 * 弹框类型
	 */
	public static final int SHOW_TYPE_POPUPWINDOW_NO = 0;
	/**
	 * This value is 0, the same as the int default, so an unset int field holding one of these
	 * codes reads as this value.
	 */
	public static final int SHOW_TYPE_POPUPWINDOW_TOAST = 1;
	/**
	 * The three popup codes run 0, 1 and 2, with no range check on what gets stored.
	 */
	public static final int SHOW_TYPE_POPUPWINDOW_DIALOG = 2;

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as given; no setter here checks a value against the constants above.
	 */
	private int type;
	private int count;
	private int signin_status;
	private String coupon = "";// 获得优惠券的名称
	private String couponType = "";// 优惠券的类型
	private String content1 = "";// 弹框信息1
	private String content2 = "";// 弹框信息2
	/**
	 * Defaults to 0, and nothing here increments it.
	 */
	private int logining_days;// 累计签到天数
	
	public String getContent1() {
		return content1;
	}
	public String getContent2() {
		return content2;
	}
	public int getCount() {
		return count;
	}
	public String getCoupon() {
		return coupon;
	}
	public String getCouponType() {
		return couponType;
	}
	public int getLogining_days() {
		return logining_days;
	}
	public int getSignin_status() {
		return signin_status;
	}
	public int getType() {
		return type;
	}
	public void setContent1(String content1) {
		this.content1 = content1;
	}
	public void setContent2(String content2) {
		this.content2 = content2;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
	public void setLogining_days(int logining_days) {
		this.logining_days = logining_days;
	}
	public void setSignin_status(int signin_status) {
		this.signin_status = signin_status;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Leaves out signin_status and logining_days, so those do not appear in logs.
	 */
	@Override
	public String toString() {
		return "SignInBean [type=" + type + ", count=" + count + ", coupon="
				+ coupon + ", couponType=" + couponType + ", content1="
				+ content1 + ", content2=" + content2 + "]";
	}

}
