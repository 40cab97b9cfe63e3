/*
 * Sends a mobile number and check code under request code 200002, and reads the reply into a
 * CheckCaptchaResponse.
 */
package so.contacts.hub.basefunction.net.bean;

public class CheckCaptchaRequest extends BaseRequest<CheckCaptchaResponse> {
	public String mobile;
	public String check_code;

	public CheckCaptchaRequest(String mobile, String check_code) {
		super("200002");
		this.mobile = mobile;
		this.check_code = check_code;
	}

	@Override
	protected CheckCaptchaResponse createResponse() {
		return new CheckCaptchaResponse();
	}
}
