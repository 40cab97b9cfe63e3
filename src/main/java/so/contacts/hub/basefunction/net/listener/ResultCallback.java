/*
 * Hands a single String result to the caller through onResult.
 */
package so.contacts.hub.basefunction.net.listener;

public interface ResultCallback{
	public void onResult(String result);
}
