/*
 * Receives a sign-in result, which is null when no sign-in data is available.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;

public interface SignInCallback {
	void onSignInResult(SignInBean bean);
}
