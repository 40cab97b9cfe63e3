/*
 * Reads and writes the login response JSON in a shared preferences file opened in multi-process
 * mode, so each call sees values other processes wrote. Every check parses the stored JSON again
 * rather than caching a UserInfo.
 */
package so.contacts.hub.basefunction.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.bean.UserInfo;

/**
 * Keeps the login response under "pt_preferences"/"pt_user", where the H5 pages read it too.
 */
class SessionStore {
	private final SharedPreferences prefs = ContactsApp.getAppContext().getSharedPreferences(
			"pt_preferences", Context.MODE_MULTI_PROCESS);

	UserInfo load() {
		String json = prefs.getString("pt_user", null);
		try {
			// A missing or empty value gives null, and malformed JSON gives null instead of an
			// exception.
			return TextUtils.isEmpty(json) ? null : UserInfo.fromJson(json);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	void save(String json) {
		// commit writes synchronously, so a load that follows right away sees the new value.
		prefs.edit().putString("pt_user", json).commit();
	}

	void clear() {
		prefs.edit().remove("pt_user").commit();
	}

	boolean hasToken() {
		UserInfo user = load();
		return user != null && !TextUtils.isEmpty(user.getToken());
	}

	boolean hasSession() {
		UserInfo user = load();
		return user != null && !TextUtils.isEmpty(user.getSessionId());
	}
}
