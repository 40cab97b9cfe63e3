/*
 * Resets the password for a phone number using a captcha, on a worker thread. It reports through
 * owner.notifyResult with 105 for success and 106 for failure, which AccountHandler passes to
 * loginCallback. The new password goes through owner.encryptPassword first; if that throws
 * NoSuchAlgorithmException, nothing is sent and nothing is reported. Success requires isSuccess
 * and code 0000, and the other codes map to 1002, 1004, 1006 or 1008.
 */
package so.contacts.hub.basefunction.account;

import java.security.NoSuchAlgorithmException;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.ResetPasswordRequest;
import so.contacts.hub.basefunction.net.bean.ResetPasswordResponse;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import com.lorlero.depend.log.AppLogger;

class ResetPasswordTask implements Runnable {
	final AccountManager owner;
	final String phone;
	final String password;
	final String captcha;

	ResetPasswordTask(AccountManager owner, String phone, String password, String captcha) {
		this.owner = owner;
		this.phone = phone;
		this.password = password;
		this.captcha = captcha;
	}
	
	@Override
	public void run() {
		ResetPasswordRequest request = null;
		try {
			String encodePwd = owner.encryptPassword(password);
			request = new ResetPasswordRequest(phone, encodePwd, captcha);
		} catch (NoSuchAlgorithmException e) {
			AppLogger.warn("DrataviaAccountImpl",
					"catch NoSuchAlgorithmException throw by resetPasswordByCaptcha.", e);
		}
		if (request != null) {
			ResetPasswordResponse response = null;
			try {
				String responseString = HttpClientFactory.getDefault().postObject(
						TaskRunner.SERVER_URL, request);
				response = request.parse(responseString);
			} catch (DrataviaException e) {
				// 106: operation failed
				owner.notifyResult(106, e.getErrorCode(),
						e.getMessage());
				AppLogger.warn("DrataviaAccountImpl",
						"catch DrataviaException throw by resetPasswordByCaptcha.", e);
			}
			// Null after a DrataviaException, which has already been reported as 106.
			if (response != null) {
				if (response.isSuccess()) {
					if ("0000".equals(response.code)) {
						// 105: operation succeeded
						owner.notifyResult(105, -1, null);
					} else {
						// Within a successful response, -100004 maps to 1004, -100016 to 1008, and
						// -100001 or the escaped literal below to 1006. Any other code becomes
						// 1002.
						if ("-100004".equals(response.code)) {
							owner.notifyResult(106,
							1004, response.error_remark);
						} else if ("-100016".equals(response.code)) {
							owner.notifyResult(106,
							1008, response.error_remark);
						} else if ("-100001".equals(response.code)
								|| "\u975e\u9274\u6743\u7528\u6237".equals(response.code)) {
							owner.notifyResult(106,
							1006, response.error_remark);
						} else {
							owner.notifyResult(106,
							1002, response.error_remark);
						}
					}
				} else {
					// A failed response is checked on ret_code rather than code, and only -100016
					// is singled out, as 1008.
					if ("-100016".equals(response.ret_code)) {
						owner.notifyResult(106,
						1008, response.error_remark);
					} else {
						owner.notifyResult(106,
						1002, response.error_remark);
					}
				}
			}
		}
	}
}
