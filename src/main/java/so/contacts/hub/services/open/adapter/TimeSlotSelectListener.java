package so.contacts.hub.services.open.adapter;

import so.contacts.hub.services.open.bean.TimeSlot;

/** Told when an available slot of the grid is tapped; needPay marks a slot that costs the extra charge. */
public interface TimeSlotSelectListener {
    void onTimeSelected(TimeSlot item, boolean needPay);
}
