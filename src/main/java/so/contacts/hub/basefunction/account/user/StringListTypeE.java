/*
 * TypeToken for List<String>; the subclass's generic superclass carries the element type Gson
 * needs when converting JSON.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeE extends TypeToken<List<String>> {
	final UserInfoManager manager;

	StringListTypeE(UserInfoManager manager) {
		super();
		this.manager = manager;
		Class hackClass = Hack.class;
	}
}
