/*
 * Callback for a login attempt, with separate outcomes for success, failure with a code and
 * detail, and cancellation.
 */
package so.contacts.hub.basefunction.account;

public interface LoginCallback {
	void onSuccess();
	void onFail(int errorCode, String errorDetail);
	void onCancel();
}
