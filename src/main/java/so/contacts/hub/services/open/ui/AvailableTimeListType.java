/*
 * Gson type token for List<DateSlot>. It keeps the generic element type so that a JSON array can
 * be parsed into typed slots, and it holds its activity.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.DateSlot;

class AvailableTimeListType extends TypeToken<List<DateSlot>> {
    final AvailableTimeActivity activity;

    AvailableTimeListType(AvailableTimeActivity activity) {
        super();
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }
}
