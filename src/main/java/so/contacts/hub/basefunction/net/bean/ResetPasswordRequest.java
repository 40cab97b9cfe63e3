/*
 * Sends a mobile number, a password and a check code under request code 200004, and reads the
 * reply into a ResetPasswordResponse.
 */
package so.contacts.hub.basefunction.net.bean;

public class ResetPasswordRequest extends BaseRequest<ResetPasswordResponse> {
	public String mobile;
	public String password;
	public String check_code;

	public ResetPasswordRequest(String mobile, String password, String check_code) {
		super("200004");
		this.mobile = mobile;
		this.password = password;
		this.check_code = check_code;
	}

	@Override
	protected ResetPasswordResponse createResponse() {
		return new ResetPasswordResponse();
	}
}
