/*
 * Login callback for the deposit order detail screen: a successful login reloads the order through
 * loadOrder, while cancel and failure both call the activity's showLoading.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.LoginCallback;

class LoginResultCallback implements LoginCallback {
	
	final DepositOrderDetailActivity activity;
	
	LoginResultCallback(DepositOrderDetailActivity activity) {
		this.activity=activity;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onSuccess() {
		activity.loadOrder();
	}

	@Override
	public void onCancel() {

		activity.showLoading();
	}

	@Override
	public void onFail(int failCode, String failMsg) {

		activity.showLoading();
	}

}
