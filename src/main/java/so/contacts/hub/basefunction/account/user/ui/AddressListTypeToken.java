/*
 * Subclasses Gson's TypeToken so that getType returns the generic List<UserServiceAddress> type
 * used when parsing the address list.
 */
package so.contacts.hub.basefunction.account.user.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;

class AddressListTypeToken extends TypeToken<List<UserServiceAddress>> {
    final AddressListCallback adapter;

    AddressListTypeToken(AddressListCallback alc) {
        adapter = alc;
    }
}
