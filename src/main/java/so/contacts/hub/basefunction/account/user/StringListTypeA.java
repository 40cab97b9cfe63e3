/*
 * Gson TypeToken subclass fixing List<String> as a runtime type, so JSON arrays deserialize into
 * string lists.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeA extends TypeToken<List<String>> {
	final UserInfoManager manager;

	StringListTypeA(UserInfoManager manager) {
		super();
		this.manager = manager;
		Class hackClass = Hack.class;
	}
}
