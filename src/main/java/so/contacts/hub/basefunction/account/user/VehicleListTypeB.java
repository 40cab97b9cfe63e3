/*
 * Hands Gson the parameterized List<Vehicle> type through getType(), which it needs to read or
 * write a vehicle list as JSON.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.trafficoffence.bean.Vehicle;

class VehicleListTypeB extends TypeToken<List<Vehicle>> {
	final UserInfoManager manager;

	VehicleListTypeB(UserInfoManager manager) {
		super();
		this.manager = manager;
		Class hackClass = Hack.class;
	}
}
