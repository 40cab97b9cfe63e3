/*
 * Reply to a password reset: BaseResponseData's fields plus a code string.
 */
package so.contacts.hub.basefunction.net.bean;

public class ResetPasswordResponse extends BaseResponseData {
	private static final long serialVersionUID = 1L;
	public String code;
}
