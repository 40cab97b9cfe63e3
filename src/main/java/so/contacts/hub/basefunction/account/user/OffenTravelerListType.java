/*
 * Gson TypeToken subclass that preserves the generic type List<OffenTraveler> at runtime, letting
 * Gson parse a JSON array into typed OffenTraveler objects despite erasure.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.train.bean.OffenTraveler;

class OffenTravelerListType extends TypeToken<List<OffenTraveler>> {
	final UserInfoManager manager;

	OffenTravelerListType(UserInfoManager manager) {
		super();
		this.manager = manager;
		Class hackClass = Hack.class;
	}
}
