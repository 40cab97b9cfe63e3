/*
 * Checks the stored token in the background. It posts the token form-encoded to the token-check
 * URL. If the server answers with ret_code 1009 while a user is logged in, it clears the login and
 * shows the session-expired string on the top activity. Network failures are only logged, and an
 * empty token skips the request entirely.
 */
package so.contacts.hub.basefunction.account;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.utils.ActivityStack;
import com.lorlero.depend.log.AppLogger;

class CheckTokenTask implements Runnable {
	final AccountManager owner;

	CheckTokenTask(AccountManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String token = owner.getToken();
		if (!TextUtils.isEmpty(token)) {
			StringBuilder sb = new StringBuilder();
			// Builds the single form field pt_token=<token>, which matches the form-encoded
			// content type passed below.
			sb.append("pt_token").append("=").append(token);
			String responseString = null;
			try {
				responseString = HttpClientFactory.getDefault().postWithContentType(TaskRunner.CHECK_TOKEN_URL,
						sb.toString(), "application/x-www-form-urlencoded");
			} catch (Exception e) { // postWithContentType rethrows DrataviaException unchecked
				AppLogger.warn("DrataviaAccountImpl", "checkToken fail", e);
			}
			// responseString stays null when the post threw, so parsing is skipped in that case.
			if (!TextUtils.isEmpty(responseString)) {
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// 以下对应正常的返回
					String retCode = jsonObject.getString("ret_code");

					// Only a logged-in session is cleared and announced. Any other ret_code, or a
					// missing login, leaves account state untouched.
					if ("1009".equals(retCode) && owner.isLoggedIn()) {
						// 说明过期了
						owner.clearLogin(ContactsApp.getAppContext());
						ActivityStack.getInstance().runOnTopActivity(R.string.session_expired);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
