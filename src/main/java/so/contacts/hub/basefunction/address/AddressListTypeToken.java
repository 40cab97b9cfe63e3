/*
 * Gson type token for List<UserServiceAddress>; the subclass form keeps the generic element type
 * at runtime for getSavedAddresses.
 */
package so.contacts.hub.basefunction.address;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;

class AddressListTypeToken extends TypeToken<List<UserServiceAddress>> {
	AddressListTypeToken(AddressManager manager) {
		super();
		this.manager = manager;
		Class<Hack> hackClass = Hack.class;
	}

	final AddressManager manager;
}
