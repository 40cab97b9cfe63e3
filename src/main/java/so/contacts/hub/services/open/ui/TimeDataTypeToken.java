/*
 * Gson TypeToken subclass that fixes the type List<DateSlot>, so getType returns the full generic
 * type for deserialization.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.DateSlot;

class TimeDataTypeToken extends TypeToken<List<DateSlot>> {

    final TimeDataCallback parent;

    TimeDataTypeToken(TimeDataCallback parent) {
        this.parent = parent;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
