package so.contacts.hub.basefunction.storage.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.usercenter.bean.UserInfo;

/**
 * The personal info kept on the device between visits to the personal info screen.
 */
public class UserInfoStore {
	private final SharedPreferences prefs = ContactsApp.getAppContext().getSharedPreferences("user_info_store",
			Context.MODE_PRIVATE);

	public UserInfo getUserInfo() {
		String json = prefs.getString("user_info", null);
		// A new user has no profile yet: status 0 (no password), gender -1 (secret), nothing else set.
		return TextUtils.isEmpty(json) ? new UserInfo(0, null, null, -1, null) : TaskRunner.GSON.fromJson(json, UserInfo.class);
	}

	public void saveUserInfo(UserInfo info) {
		prefs.edit().putString("user_info", TaskRunner.GSON.toJson(info)).commit();
	}

	public void clear() {
		prefs.edit().remove("user_info").commit();
	}
}
