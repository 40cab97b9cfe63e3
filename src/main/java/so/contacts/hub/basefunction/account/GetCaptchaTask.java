/*
 * Requests a captcha for a phone number on a worker thread and delivers the outcome to the
 * CaptchaCallback on the owner's handler thread. One of three notifier runnables carries it: the
 * send number on success, the server's ret_code and remark when the request is refused, or the
 * exception message after a DrataviaException.
 */
package so.contacts.hub.basefunction.account;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.GetCaptchaRequest;
import so.contacts.hub.basefunction.net.bean.GetCaptchaResponse;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import com.lorlero.depend.log.AppLogger;

class GetCaptchaTask implements Runnable {
	final AccountManager owner;
	final String phone;
	final String captchaType;
	final CaptchaCallback<String> callback;

	GetCaptchaTask(AccountManager owner, String phone, String captchaType, CaptchaCallback<String> callback) {
		this.owner = owner;
		this.phone = phone;
		this.captchaType = captchaType;
		this.callback = callback;
	}

	@Override
	public void run() {
		GetCaptchaRequest request = new GetCaptchaRequest(captchaType, phone);
		GetCaptchaResponse response = null;
		DrataviaException exception = null;
		try {
			String responseString = HttpClientFactory.getDefault().postObject(TaskRunner.SERVER_URL,
					request);
			// The cast relies on parse returning a GetCaptchaResponse for this request type.
			response = (GetCaptchaResponse) request.parse(responseString);
		} catch (DrataviaException e) {
			exception = e;
			AppLogger.warn("DrataviaAccountImpl", "catch DrataviaException throw by sendCaptchar.",
					exception);
		}
		// If parse returns null without throwing, neither branch runs and the callback is never
		// called.
		if (response != null) {
			if (response.isSuccess()) {
				final String send_num = response.send_num;
				// Posting to owner.handler moves the callback off this worker thread onto the
				// handler's looper.
				owner.handler.post(new SendNumSuccessNotifier(this, send_num));
			} else {
				final String ret_code = response.ret_code;
				final String error_remark = response.error_remark;
				owner.handler.post(new SendCaptchaFailNotifier(this, ret_code, error_remark));
			}
		} else if (exception != null) {
			final String expMsg = exception.getMessage();
			owner.handler.post(new SendCaptchaErrorNotifier(this, expMsg));
		}
	}
}
