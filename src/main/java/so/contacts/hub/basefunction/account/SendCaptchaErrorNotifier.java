/*
 * Runs on the handler thread to hand the exception message of a failed captcha request to the
 * callback, always with error code 0.
 */
package so.contacts.hub.basefunction.account;

class SendCaptchaErrorNotifier implements Runnable {
	final GetCaptchaTask task;
	final String message;

	SendCaptchaErrorNotifier(GetCaptchaTask task, String message) {
		this.task = task;
		this.message = message;
	}

	@Override
	public void run() {
		task.callback.onError(0, message);
	}
}
