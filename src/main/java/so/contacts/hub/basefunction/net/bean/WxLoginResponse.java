/*
 * Public fields filled from a login response, extending BaseResponseData with a user id, tokens, a
 * login code, a head picture URL, a register status and a list of related users.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class WxLoginResponse extends BaseResponseData implements MarkKeepField {
	public String code_mean;
	public String pt_uid ;
	public String login_code;
	public String wx_head_picture_url;
	public String pt_token;
	public String open_token;
	public String enforce ;
	public int registerStatus;
	public List<RelateUserResponse> relateUsers;

	public WxLoginResponse() {
		Class<Hack> hackClass = Hack.class;
	}
}
