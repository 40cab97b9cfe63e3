/*
 * Registration reply with related accounts, pass token, open token, user code and register status.
 */
package so.contacts.hub.basefunction.net.bean;

import java.util.List;

public class UserRegisterResponse extends BaseResponseData {

	private static final long serialVersionUID = 1L;
	
	//关系账户
	public List<RelateUserResponse> relateUsers;
	//内部通行证服务令牌
	public String pt_token;
	//用户唯一token
	public String open_token;
	//通行证用户编码
	public String pt_uid;
	//注册状态
	public int registerStatus;
	
}
