/*
 * Adds one long data value to BaseResp; toString prints only that value.
 */
package so.contacts.hub.services.open.resp;

public class CreateOrderResp extends BaseResp {

	protected long data;

	public long getData() {
		return data;
	}

	@Override
	public String toString() {
		return "CreateOrderResp [data=" + data + "]";
	}
}
