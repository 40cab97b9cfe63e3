/*
 * Refresh listener that also reports enabled-state changes and text messages.
 */
package so.contacts.hub.basefunction.ordercenter;

public interface OrderResultCallback extends OrderRefreshListener {

	public void onStateChanged(boolean enable);

	public void onMessage(String msg);

}
