/*
 * Single-method callback interface with no arguments and no result.
 */
package so.contacts.hub.basefunction.h5.js;

public interface JsCallback {

	public void call();
}
