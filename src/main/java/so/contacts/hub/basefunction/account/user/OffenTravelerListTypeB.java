/*
 * Captures List<OffenTraveler> as a runtime type through Gson's TypeToken, so getType() can drive
 * deserialization of a JSON array of travelers.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.train.bean.OffenTraveler;

class OffenTravelerListTypeB extends TypeToken<List<OffenTraveler>> {
	final UserInfoManager manager;

	OffenTravelerListTypeB(UserInfoManager manager) {
		super();
		this.manager = manager;
		Class hackClass = Hack.class;
	}
}
