/*
 * Gson TypeToken whose getType() yields List<DateSlot>; LoadServiceTimeTask passes it to
 * Gson.fromJson to read the time slot list, and the owner reference is only stored.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.DateSlot;

class ServiceTimeListToken extends TypeToken<List<DateSlot>> {
    final LoadServiceTimeTask owner;

    ServiceTimeListToken(LoadServiceTimeTask owner2) {
        this.owner = owner2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
