/*
 * Records the parameterized type List<UserAddressHabitDataItem> for Gson, whose getType() result
 * lets JSON arrays map onto typed elements despite erasure.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.UserAddressHabitDataItem;

class UserAddressHabitListTypeB extends TypeToken<List<UserAddressHabitDataItem>> {
	final UserInfoManager manager;

	UserAddressHabitListTypeB(UserInfoManager manager) {
		super();
		this.manager = manager;
		Class hackClass = Hack.class;
	}
}
