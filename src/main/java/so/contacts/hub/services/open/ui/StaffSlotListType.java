/*
 * Gson type token for List<DateSlot>, used by the retry time callback to parse the retried data
 * array into date slots.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.DateSlot;

class StaffSlotListType extends TypeToken<List<DateSlot>> {
    final RetryTimeCallback owner;

    StaffSlotListType(RetryTimeCallback callback) {
        super();
        this.owner = callback;
        Class<Hack> hackClass = Hack.class;
    }
}
