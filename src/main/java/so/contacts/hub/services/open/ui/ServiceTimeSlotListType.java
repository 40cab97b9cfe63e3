/*
 * Gson type token for List<DateSlot>, so the load callback can parse the data array into typed
 * slots. It keeps a reference to its owning callback.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.DateSlot;

class ServiceTimeSlotListType extends TypeToken<List<DateSlot>> {
    final ServiceTimeLoadCallback owner;

    ServiceTimeSlotListType(ServiceTimeLoadCallback callback) {
        super();
        this.owner = callback;
        Class<Hack> hackClass = Hack.class;
    }
}
