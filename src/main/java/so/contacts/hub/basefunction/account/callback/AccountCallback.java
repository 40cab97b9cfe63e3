/*
 * The three outcomes of requestUserInfo: ready, an error code, or cancellation.
 */
package so.contacts.hub.basefunction.account.callback;

/** Hears how AccountManager.requestUserInfo ended. */
public interface AccountCallback {
	void onAccountReady();

	void showError(int errorMessage);

	void onEmpty();
}
