/*
 * Runs on the handler thread to report a captcha request the server refused. It converts the
 * ret_code to an int with NumberUtil.toInt and passes the error remark unchanged.
 */
package so.contacts.hub.basefunction.account;

import so.contacts.hub.basefunction.utils.NumberUtil;

class SendCaptchaFailNotifier implements Runnable {
	final GetCaptchaTask task;
	final String retCode;
	final String errorRemark;

	SendCaptchaFailNotifier(GetCaptchaTask task, String retCode, String errorRemark) {
		this.task = task;
		this.retCode = retCode;
		this.errorRemark = errorRemark;
	}

	@Override
	public void run() {
		task.callback.onError(NumberUtil.toInt(retCode), errorRemark);
	}
}
