/*
 * Sends a mobile number and password under request code 200003, and reads the reply into a
 * LoginByPasswordResponse.
 */
package so.contacts.hub.basefunction.net.bean;

public class LoginByPasswordRequest extends BaseRequest<LoginByPasswordResponse> {
	public String mobile;
	public String password;

	public LoginByPasswordRequest(String mobile, String password) {
		super("200003");
		this.mobile = mobile;
		this.password = password;
	}

	@Override
	protected LoginByPasswordResponse createResponse() {
		return new LoginByPasswordResponse();
	}
}
