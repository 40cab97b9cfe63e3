/*
 * Receives a request's response text on success or an integer error code.
 */
package so.contacts.hub.basefunction.net.listener;

public interface RequestListener {

	public void onSuccess(String response);

	public void onError(int errorCode);
}
