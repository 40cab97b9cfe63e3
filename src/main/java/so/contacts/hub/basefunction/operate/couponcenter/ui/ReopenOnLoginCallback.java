/*
 * Login callback used when the my-coupon screen finishes itself to ask for login. On success it
 * opens YellowPageMyCouponActivity again through a ClickAction keyed by that class name; failure
 * and cancel do nothing.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class ReopenOnLoginCallback implements LoginCallback {
    
    final YellowPageMyCouponActivity activity;
	
	ReopenOnLoginCallback(YellowPageMyCouponActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess() {
		ClickAction clickAction = ClickAction.newInstance();
		clickAction.setKey(YellowPageMyCouponActivity.class.getName());
		ServiceNavigator.doClickActionWithFlags(activity, clickAction);
	}
	
	@Override
	public void onFail(int errorCode, String errorMeg) { 
	}

	@Override
	public void onCancel() {
	}
	
}
