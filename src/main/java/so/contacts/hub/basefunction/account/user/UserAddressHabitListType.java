/*
 * Gson TypeToken subclass that keeps List<UserAddressHabitDataItem> as a runtime type, so a JSON
 * array can be parsed into typed address habit items.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.UserAddressHabitDataItem;

class UserAddressHabitListType extends TypeToken<List<UserAddressHabitDataItem>> {
	final UserInfoManager manager;

	UserAddressHabitListType(UserInfoManager manager) {
		super();
		this.manager = manager;
		Class hackClass = Hack.class;
	}
}
