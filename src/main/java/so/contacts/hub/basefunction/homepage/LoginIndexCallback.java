/*
 * Resumes a menu action after login: on success it runs the fragment's handleMenuAction with the
 * stored index, while failure and cancel are ignored.
 */
package so.contacts.hub.basefunction.homepage;

import so.contacts.hub.basefunction.account.LoginCallback;

class LoginIndexCallback implements LoginCallback {
	
	final VipCenterFragment fragment;
	final int index;

	LoginIndexCallback(VipCenterFragment f, int i) {
		fragment = f;
		index = i;
	}

	@Override
	public void onSuccess() {
		fragment.handleMenuAction(index);
	}

	@Override
	public void onFail(int reason, String message) {
	}

	@Override
	public void onCancel() {
	}
	
}
