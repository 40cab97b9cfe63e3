/*
 * Runs on the handler thread to pass the send number from a successful captcha request to the
 * callback's onSuccess.
 */
package so.contacts.hub.basefunction.account;

class SendNumSuccessNotifier implements Runnable {
	final GetCaptchaTask task;
	final String sendNum;

	SendNumSuccessNotifier(GetCaptchaTask task, String sendNum) {
		this.task = task;
		this.sendNum = sendNum;
	}

	@Override
	public void run() {
		task.callback.onSuccess(sendNum);
	}
}
