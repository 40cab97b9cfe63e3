/*
 * Gson type token for List<DateSlot>, held by the service time activity, so a JSON array can be
 * parsed into typed date slots.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.DateSlot;

class TimeSlotListType extends TypeToken<List<DateSlot>> {
    final ServiceTimeActivity activity;

    TimeSlotListType(ServiceTimeActivity activity) {
        super();
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }
}
