/*
 * After a successful login, reopens the VIP home screen through ServiceNavigator. It uses a click
 * action keyed by VIPHomeActivity's class name, for a result under request code 0. Cancel and
 * failure do nothing.
 */
package so.contacts.hub.services.VIP;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class VipLoginCallback implements LoginCallback {
	
	final VIPHomeActivity activity;
	
	VipLoginCallback(VIPHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		ClickAction action = ClickAction.newInstance();
		action.setKey(VIPHomeActivity.class.getName());
		ServiceNavigator.doClickActionForResult(activity, action, 0);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFail(int arg0, String arg1) {
	}
}
