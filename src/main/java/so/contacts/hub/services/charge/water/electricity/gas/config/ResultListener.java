/*
 * Callback that hands its implementer a result as a raw JSON string.
 */
package so.contacts.hub.services.charge.water.electricity.gas.config;

public interface ResultListener {

	public void onResult(String json);

}
