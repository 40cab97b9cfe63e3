package so.contacts.hub.basefunction.account.bean;

import java.util.List;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.RelateUserResponse;

/**
 * The logged-in user, read from the login response the server sent: pass token, user id, session
 * token and the linked accounts.
 */
public class UserInfo {
	public String pt_token;
	public String pt_uid;
	public String open_token;
	public List<RelateUserResponse> relateUsers;

	public static UserInfo fromJson(String json) {
		return TaskRunner.GSON.fromJson(json, UserInfo.class);
	}

	public String getToken() {
		return pt_token;
	}

	public String getUserId() {
		return pt_uid;
	}

	public String getSessionId() {
		return open_token;
	}

	public List<RelateUserResponse> getRelateUsers() {
		return relateUsers;
	}
}
