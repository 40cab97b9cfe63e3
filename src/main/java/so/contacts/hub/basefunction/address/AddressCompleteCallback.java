/*
 * Callback interface with a single no-argument method, onComplete, that returns nothing.
 */
package so.contacts.hub.basefunction.address;

public interface AddressCompleteCallback {
	public abstract void onComplete();
}
