/*
 * Receives the outcome of a captcha request: data on success, or an error code and detail.
 */
package so.contacts.hub.basefunction.account;

public interface CaptchaCallback<T> {
	void onSuccess(T data);
	void onError(int errorCode, String errorDetail);
}
