/*
 * Captures List<UserHabitWEGBean> in a TypeToken subclass; Gson reads it via getType() to build
 * typed lists from JSON despite generic erasure.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.account.user.bean.UserHabitWEGBean;

class UserHabitWegListTypeB extends TypeToken<List<UserHabitWEGBean>> {
	final UserInfoManager manager;

	UserHabitWegListTypeB(UserInfoManager manager) {
		super();
		this.manager = manager;
		Class hackClass = Hack.class;
	}
}
