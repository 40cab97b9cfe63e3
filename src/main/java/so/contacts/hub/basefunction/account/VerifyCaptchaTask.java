/*
 * Verifies a captcha code for a phone number and action code on a worker thread. It reports
 * through owner.notifyResult with 105 for success and 106 for failure. A DrataviaException is
 * reported with its own error code and message. Otherwise, success needs isSuccess and code 0000,
 * and other codes map to 1006, 1007 or 1004.
 */
package so.contacts.hub.basefunction.account;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.VerifyCaptchaRequest;
import so.contacts.hub.basefunction.net.bean.VerifyCaptcharResponse;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import com.lorlero.depend.log.AppLogger;

class VerifyCaptchaTask implements Runnable {

	final AccountManager owner;
	final String phone;
	final String code;
	final String actionCode;

	VerifyCaptchaTask(AccountManager owner, String phone, String code, String actionCode) {
		this.owner = owner;
		this.phone = phone;
		this.code = code;
		this.actionCode = actionCode;
	}

	@Override
	public void run() {
		VerifyCaptchaRequest request = new VerifyCaptchaRequest(actionCode, code, phone);
		VerifyCaptcharResponse response = null;
		try {
			String responseString = HttpClientFactory.getDefault().postObject(TaskRunner.SERVER_URL,
					request);
			// The cast relies on parse returning a VerifyCaptcharResponse for this request type.
			response = (VerifyCaptcharResponse) request.parse(responseString);
		} catch (DrataviaException e) {
			// 106: operation failed
			owner.notifyResult(106, e.getErrorCode(),
					e.getMessage());
			AppLogger.warn("DrataviaAccountImpl", "catch DrataviaException throw by verifyCaptcha.", e);
		}
		// Null after a DrataviaException, which has already been reported as 106.
		if (response != null) {
			if (response.isSuccess()) {
				if ("0000".equals(response.code)) {
					// 105: operation succeeded
					owner.notifyResult(105, -1, null);
				} else {
					// -100011 maps to 1006 and -100015 to 1007. Every other code becomes 1004.
					if ("-100011".equals(response.code)) {
						owner.notifyResult(106,
						1006, response.error_remark);
					} else if ("-100015".equals(response.code)) {
						owner.notifyResult(106,
						1007, response.error_remark);
					} else {
						owner.notifyResult(106,
						1004, response.error_remark);
					}
				}
			} else {
				// Unlike the reset and login tasks, a failed response is not checked for -100016
				// here and always reports 1002.
				owner.notifyResult(106,
				1002, response.error_remark);
			}
		}
	}
}
