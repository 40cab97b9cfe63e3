/*
 * Captures the generic type List<String> for Gson, which erasure would otherwise lose when parsing
 * a JSON array.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeB extends TypeToken<List<String>> {
	final UserInfoManager manager;

	StringListTypeB(UserInfoManager manager) {
		super();
		this.manager = manager;
		Class hackClass = Hack.class;
	}
}
