/*
 * Supplies the rows of time slots on the service time screen. Each row shows a slot's time and is
 * styled according to one of three cases: available and selected, available and not selected, or
 * full. For available slots, the activity's isWithinServiceTime decides whether a status label is
 * shown, and a TimeSlotClickListener carrying that flag is attached. setItems swaps in a new list
 * and redraws; the selected position is kept in the activity's selectedTimeIndex.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.TimeSlot;

class TimeSlotAdapter extends BaseAdapter {
    final ServiceTimeActivity activity;
    List<TimeSlot> items;

    /**
     * The raw List parameter is cast to List<TimeSlot> without a check, so elements of another
     * type only fail later, in getView.
     */
    TimeSlotAdapter(ServiceTimeActivity activity, List items) {
        super();
        this.activity = activity;
        this.items = ((List<TimeSlot>)items);
        Class<Hack> hackClass = Hack.class;
    }

    public void setItems(List<TimeSlot> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view can be built before any data arrives.
        int count = this.items == null ? 0 : this.items.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads rows directly from items instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeSlot slot;
        ServiceTimeItemHolder holder;
        // A new row is inflated, and its two text views cached in a holder tag, only when no
        // recycled view is offered; otherwise the cached holder is reused.
        if(convertView == null) {
            holder = new ServiceTimeItemHolder(this.activity);
            convertView = View.inflate(this.activity, R.layout.dratavia_service_time_item_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_time_textview);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_full_textview);
            convertView.setTag(holder);
        }
        else {
            holder = (ServiceTimeItemHolder) convertView.getTag();
        }

        slot = this.items.get(position);
        if(slot != null) {
            holder.titleView.setText(slot.getTime());
            // An isAvailable of 1 means the slot can be booked; any other value draws the row as
            // full. For example, with selectedTimeIndex 2, a bookable slot at position 2 gets the
            // theme color and the selected background.
            if(slot.getIsAvailable() == 1) {
                // Computed on each bind from the slot's time. It decides whether the status label
                // shows and is passed to the click listener.
                boolean chargeable = this.activity.isWithinServiceTime(slot.getTime());
                if(position == this.activity.selectedTimeIndex) {
                    holder.titleView.setTextColor(this.activity.getResources().getColor(R.color.dratavia_theme));
                    holder.titleView.setBackgroundResource(R.drawable.dratavia_select_time);
                    if(chargeable) {
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView.setTextColor(this.activity.getResources().getColor(R.color.dratavia_theme));
                        holder.statusView.setText(R.string.dratavia_time_bu);
                    }
                    else {
                        holder.statusView.setVisibility(View.GONE);
                    }
                }
                else {
                    holder.titleView.setTextColor(this.activity.getResources().getColor(R.color.dratavia_text_color_primary));
                    holder.titleView.setBackgroundResource(R.drawable.dratavia_select_time_normal);
                    if(chargeable) {
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView.setText(R.string.dratavia_time_bu);
                        holder.statusView.setTextColor(this.activity.getResources().getColor(R.color.dratavia_text_color_primary));
                    }
                    else {
                        holder.statusView.setVisibility(View.GONE);
                    }
                }

                // A fresh listener is attached on every bind, so a recycled row never keeps an
                // earlier position or slot.
                convertView.setOnClickListener(new TimeSlotClickListener(this, position, chargeable, slot));
            }
            else {
                holder.titleView.setTextColor(this.activity.getResources().getColor(R.color.dratavia_text_color_secondary));
                holder.titleView.setBackgroundResource(R.drawable.dratavia_select_time_full);
                holder.statusView.setText(R.string.dratavia_time_full);
                holder.statusView.setVisibility(View.VISIBLE);
                // Full rows are set unclickable, so tapping them does not select a time.
                convertView.setClickable(false);
            }
        }

        return convertView;
    }
}
