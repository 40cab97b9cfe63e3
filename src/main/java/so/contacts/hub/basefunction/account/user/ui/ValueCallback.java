/*
 * Single-method callback through which a caller receives one string result.
 */
package so.contacts.hub.basefunction.account.user.ui;

public interface ValueCallback {

	public void onResult(final String result);
}
