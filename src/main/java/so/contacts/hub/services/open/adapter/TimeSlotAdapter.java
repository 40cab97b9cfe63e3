/*
 * Binds one day's TimeSlot list to grid cells. Available cells show whether they cost extra and
 * report taps to TimeSlotSelectListener. Other cells read as full and ignore taps. needPay decides
 * the extra charge from remindTime and serviceLength. selectedIndex survives rebinds, setData
 * resets it, and it drives the highlight.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.TimeSlot;

/**
 * One day's slots in a grid. An available slot (isAvailable 1) can be tapped; it is marked
 * selected and handed to the listener, with needPay when it starts within the service length
 * before remindTime (or, for a range, ends after remindTime).
 */
public class TimeSlotAdapter extends BaseAdapter {
    private final Context context;
    private List<TimeSlot> slots;
    private final String remindTime;
    private final int additionalCharge;
    private final int serviceLength;
    private final TimeSlotSelectListener listener;
    /** -1 when no slot is selected. */
    int selectedIndex = -1;

    public TimeSlotAdapter(Context context, List<TimeSlot> slots, String remindTime, int additionalCharge,
            int serviceLength, TimeSlotSelectListener listener) {
        this.context = context;
        this.slots = slots;
        this.remindTime = remindTime;
        this.additionalCharge = additionalCharge;
        this.serviceLength = serviceLength;
        this.listener = listener;
    }

    /** Another day's slots: the selection is dropped. */
    public void setData(List<TimeSlot> slots) {
        this.slots = slots;
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return slots == null ? 0 : slots.size();
    }

    @Override
    public TimeSlot getItem(int position) {
        return slots.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    boolean needPay(String time) {
        // A missing time, or a negative charge or length, means no extra charge.
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(remindTime) || additionalCharge < 0 || serviceLength < 0) {
            return false;
        }
        // Both times are parsed as HH:mm on the same day, so only their difference matters.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date remind = format.parse(remindTime);
            if (time.contains("-")) {
                // For a range only the end counts: 17:00-19:00 with remindTime 18:00 ends later,
                // so it pays.
                String end = time.split("-")[1];
                return !TextUtils.isEmpty(end) && remind.getTime() < format.parse(end).getTime();
            }
            // Minutes from the slot to remindTime; with remindTime 18:00 and length 60, a slot at
            // 17:30 gives 30 and pays, 16:00 gives 120 and doesn't, and 19:00 gives -60 and pays.
            return (remind.getTime() - format.parse(time).getTime()) / 60000 <= serviceLength;
        } catch (ParseException e) {
            // A time that isn't HH:mm costs nothing extra.
            return false;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.slot_time_item, null);
        }
        final TimeSlot slot = getItem(position);
        TextView time = (TextView) convertView.findViewById(R.id.slot_time);
        TextView state = (TextView) convertView.findViewById(R.id.slot_state);
        time.setText(slot.getTime());
        // Computed once and captured, so the listener gets the same flag the label shows.
        final boolean pay = needPay(slot.getTime());
        if (slot.getIsAvailable() == 1) {
            // The highlight comes only from selectedIndex, so a recycled cell loses an old
            // highlight.
            convertView.setSelected(position == selectedIndex);
            state.setVisibility(pay ? View.VISIBLE : View.GONE);
            state.setText(R.string.open_slot_extra_charge);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only records the index; the highlight shows when the adapter rebinds, e.g.
                    // through setSelectedIndex.
                    selectedIndex = position;
                    listener.onTimeSelected(slot, pay);
                }
            });
        } else {
            convertView.setSelected(false);
            state.setVisibility(View.VISIBLE);
            state.setText(R.string.open_slot_full);
            convertView.setOnClickListener(null);
            // setOnClickListener marks a view clickable, so clickable is switched off afterwards
            // for a full slot.
            convertView.setClickable(false);
        }
        return convertView;
    }
}
