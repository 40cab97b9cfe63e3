/*
 * Logs in with a user name and password on a worker thread; the password is first passed through
 * owner.encryptPassword. If that throws NoSuchAlgorithmException, no request is built and no
 * result is reported. Success requires isSuccess and login_code 0000; the task then saves the
 * login info and session, records a login event and sends message 100. Other login_code values,
 * and failed responses, are reported under message 101 with codes 1004 to 1008.
 */
package so.contacts.hub.basefunction.account;

import android.content.Context;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.security.NoSuchAlgorithmException;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.LoginByPasswordRequest;
import so.contacts.hub.basefunction.net.bean.LoginByPasswordResponse;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import com.lorlero.depend.log.AppLogger;

class LoginByPasswordTask implements Runnable {
	final AccountManager owner;
	final String userName;
	final String password;
	final Context context;

	LoginByPasswordTask(AccountManager owner, String userName, String password, Context context) {
		this.owner = owner;
		this.userName = userName;
		this.password = password;
		this.context = context;
	}

	@Override
	public void run() {
		String responseString = "";
		LoginByPasswordRequest request = null;
		try {
			String encodePwd = owner.encryptPassword(password);
			request = new LoginByPasswordRequest(userName, encodePwd);
		} catch (NoSuchAlgorithmException e) {
			AppLogger.warn("DrataviaAccountImpl", "catch NoSuchAlgorithmException throw by loginByPassword.", e);
		}
		if (request != null) {
			LoginByPasswordResponse response = null;
			try {
				responseString = HttpClientFactory.getDefault().postObject(
						TaskRunner.SERVER_URL, request);
				response = request.parse(responseString);
			} catch (DrataviaException e) {
				// 101: login failed
				owner.notifyResult(101, e.getErrorCode(),
						e.getMessage());
				AppLogger.warn("DrataviaAccountImpl", "catch DrataviaException throw by loginByPassword.", e);
			}
			// Null after a DrataviaException, which has already been reported as 101.
			if (response != null) {
				if (response.isSuccess()) {
					// login_code is compared constant-first, so a missing code falls through to
					// the 1004 branch without throwing.
					if ("0000".equals(response.login_code)) {
						owner.saveLoginInfo(context);
						owner.saveSession(responseString);
						TalkingDataAppCpa.onLogin(owner.userInfo.getUserId());
						// 100: login succeeded
						owner.notifyResult(100, -1, null);
					} else if ("-100013"
							.equals(response.login_code)) {
						// -100013 maps to 1005, -100012 to 1006 and -100016 to 1008. Any other
						// login_code becomes 1004.
						owner.notifyResult(101,
								1005,
								response.error_remark);
					} else if ("-100012"
							.equals(response.login_code)) {
						owner.notifyResult(101,
								1006,
								response.error_remark);
					} else if ("-100016"
							.equals(response.login_code)) {
						owner.notifyResult(101,
								1008,
								response.error_remark);
					} else {
						owner.notifyResult(101,
								1004,
								response.error_remark);
					}

				} else {
					// When isSuccess is false, only ret_code -100016 gets its own code, 1008, the
					// same as the login_code case above.
					if ("-100016"
							.equals(response.ret_code)) {
						owner.notifyResult(101,
								1008,
								response.error_remark);
					} else {
						owner.notifyResult(101,
								1004,
								response.error_remark);
					}
				}
			}
		}
	}
}
