/*
 * Adapts the detail screen's historyStaffs list. It reads both historyStaffs and selectedStaff
 * from the activity each time a row is bound, so a change to either shows up on the next redraw. A
 * row click is the only place this adapter writes back to the activity.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.GoodCommentStaff;

/**
 * The staff of the history, one row each; the chosen one is marked. Tapping a row chooses that
 * staff and closes the picker, which hands the choice back.
 */
class StaffListAdapter extends BaseAdapter {
    final GoodCommentServiceStaffActivity activity;

    StaffListAdapter(GoodCommentServiceStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.historyStaffs.size();
    }

    @Override
    public GoodCommentStaff getItem(int position) {
        return activity.historyStaffs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a view is inflated only when none is passed in. Every text, the
        // label and the click listener must be set again on each bind, or a reused row would keep
        // another staff's values.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.good_staff_item, null);
        }
        final GoodCommentStaff staff = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_staff_name)).setText(staff.getStaffName());
        ((TextView) convertView.findViewById(R.id.tv_staff_desc)).setText(staff.getComment());
        GoodCommentStaff chosen = activity.selectedStaff;
        // A row matches the chosen staff by phone and name, not by object identity. String.valueOf
        // keeps a null field on the chosen staff from throwing, and a row whose name or phone is
        // null is never marked.
        boolean selected = chosen != null && String.valueOf(chosen.getStaffPhone()).equals(staff.getStaffPhone())
                && String.valueOf(chosen.getStaffName()).equals(staff.getStaffName());
        ((TextView) convertView.findViewById(R.id.btn_staff_select)).setText(selected ? R.string.selected : R.string.unselected);
        // The listener captures this row's staff as it is bound. selectedStaff is written before
        // finish(), so anything the activity does while closing already sees the new choice.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectedStaff = staff;
                activity.finish();
            }
        });
        return convertView;
    }
}
