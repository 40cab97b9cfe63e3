/*
 * Unbinding reply that adds no fields to BaseResponseData.
 */
package so.contacts.hub.basefunction.net.bean;

public class UserUnbindingResponse extends BaseResponseData {
	private static final long serialVersionUID = 1L;
	

	public UserUnbindingResponse() {
		super();
	}
}
