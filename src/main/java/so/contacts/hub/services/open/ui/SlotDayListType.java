package so.contacts.hub.services.open.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.DateSlot;

/** The type of the days of slots in the service-time answer. */
class SlotDayListType extends TypeToken<List<DateSlot>> {
    SlotDayListType(LoadSlotsCallback callback) {
    }
}
