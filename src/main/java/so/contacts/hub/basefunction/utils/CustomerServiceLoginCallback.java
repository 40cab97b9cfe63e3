/*
 * Login callback for the customer-service chat when no related user is bound. On successful login
 * it registers the account name with the Udesk SDK, then calls
 * CustomerServiceUtils.openCustomerService again. Failure and cancel do nothing.
 */
package so.contacts.hub.basefunction.utils;

import android.app.Activity;

import cn.udesk.UdeskSDKManager;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;

final class CustomerServiceLoginCallback implements LoginCallback {
	final Activity activity;

	CustomerServiceLoginCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// 登录成功后设置Udesk用户信息，再打开客服
		if (AccountManager2.getInstance().getRelateUser() != null) {
			UdeskSDKManager.getInstance().setUserInfo(activity, AccountManager2.getInstance().getRelateUser().accName, CustomerServiceUtils.getUserInfoMap());
		}
		CustomerServiceUtils.openCustomerService(activity);
	}

	@Override
	public void onFail(int errorResultId, String errorMsg) {
	}

	@Override
	public void onCancel() {
		
	}

}
