/*
 * Subclasses the Gson TypeToken to capture the generic type List<UserServiceAddress>. This lets
 * Gson build a typed list from the reply's data in the response listener.
 */
package so.contacts.hub.basefunction.address;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;

class ServiceAddressListTypeToken extends TypeToken<List<UserServiceAddress>> {
	final AddressListResponseListener parent;

	ServiceAddressListTypeToken(AddressListResponseListener addresslistresponselistener) {
		super();
		parent = addresslistresponselistener;
		Class<Hack> hackClass = Hack.class;
	}
}
