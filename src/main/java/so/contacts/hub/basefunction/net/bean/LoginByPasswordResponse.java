/*
 * Reply to a password login: BaseResponseData's fields plus the login_code string.
 */
package so.contacts.hub.basefunction.net.bean;

public class LoginByPasswordResponse extends BaseResponseData {
	private static final long serialVersionUID = 1L;
	public String login_code;
}
