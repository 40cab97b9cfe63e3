/*
 * Serializable record keyed by a pt_token that keeps whether the order, coupon and balance entries
 * were clicked, plus the version last seen for each. Only the token and the order and coupon
 * versions have accessors; the other fields are used directly.
 */
package so.contacts.hub.basefunction.homepage.firstpage.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

public class UserDotsBean implements Serializable{
    public String pt_token; //pt-token
    public long orderVersion; //上次点击订单的version号
    public long couponVersion; //上次点击优惠卷的version号
    public boolean orderClicked; //点击订单
    public boolean couponClicked; //点击优惠和礼品
    public boolean touchbalanceClicked; //点击余额支付
	public long	   balanceVersion;
    
    /**
     * Only the token is set here; every version starts at 0 and every clicked flag starts false.
     */
    public UserDotsBean(String pt_token){
    	this.pt_token = pt_token;
    	Class<Hack> hackClass = Hack.class;
    }
    
	public long getCouponVersion() {
		return couponVersion;
	}
	public void setCouponVersion(long couponVersion) {
		this.couponVersion = couponVersion;
	}
	public long getOrderVersion() {
		return orderVersion;
	}
	public void setOrderVersion(long orderVersion) {
		this.orderVersion = orderVersion;
	}
	public String getPt_token() {
		return pt_token;
	}
	public void setPt_token(String pt_token) {
		this.pt_token = pt_token;
	}
    
}
