/*
 * Performs one sign-in attempt off the caller's thread. It first tries the bean cached today by
 * SignInHelper.loadSavedSignIn. If there is none, it posts the user id and token to
 * TaskRunner.SIGN_IN_URL and parses a SignInData reply. It stores the bean and the current time in
 * PreferenceStore and notifies DelegateDispatcher. It then reports the bean, or null on any
 * failure, to the SignInCallback.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;
import so.contacts.hub.basefunction.operate.cms.bean.SignInData;
import so.contacts.hub.basefunction.utils.listener.DelegateDispatcher;

final class SignInTask implements Runnable {
	final SignInCallback callback;

	SignInTask(SignInCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		SignInBean signInfo = SignInHelper.loadSavedSignIn();
		if (signInfo == null) { // 上次未登陆，尝试请求登录
			NoParamsRequest params = new NoParamsRequest();
			params.setParam("open_token", AccountManager2.getInstance().getUserId());
			params.setParam("pt_token", AccountManager2.getInstance().getToken());
	
			String result = "";
			try {
			    // A network failure is only logged; result stays empty and the task falls through
			    // to report null.
			    result = HttpClientFactory.getDefault().postParams(TaskRunner.SIGN_IN_URL, params);
			} catch (DrataviaException e) {
				AppLogger.warn(SignInHelper.TAG, "catch DrataviaException throw by doSignIn.", e);
			}
	
			SignInData data = null;
			if (!TextUtils.isEmpty(result)) {
				try {
					Gson gson = new Gson();
					data = gson.fromJson(result, SignInData.class);
				} catch (JsonSyntaxException e) {
					AppLogger.info(SignInHelper.TAG, "catch JsonSyntaxException throw by doSignIn", e);
				}
			}
			// Only ret_code "0000" is accepted. Any other code, an empty body or bad JSON leaves
			// signInfo null.
			if (data != null && "0000".equals(data.getRet_code())) {  // 请求成功
				signInfo = data.getData();
				// 保存登陆信息
				if (signInfo != null) {
					Gson gson = new Gson();
					String newJSON = gson.toJson(signInfo);
					PreferenceStore.getInstance().putString(true, "pt_preferences", "pt_user_signin_info", newJSON);
					// Saving the timestamp with the JSON lets later calls on the same day take the
					// cached branch instead of signing in again.
					PreferenceStore.getInstance().putLong("pt_preferences", "pt_user_signin_time", System.currentTimeMillis());
                    DelegateDispatcher.getInstance().onDataChanged(null, 0, 5);
				}
			}
		} else { // 之前登陆过
			// A cached bean is marked type 0 so handleSignIn shows no toast or dialog a second
			// time that day.
			signInfo.setType(0);
		}
		if (callback != null) {
			callback.onSignInResult(signInfo);
		}
	}
}
