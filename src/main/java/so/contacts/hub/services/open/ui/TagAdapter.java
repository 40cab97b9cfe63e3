package so.contacts.hub.services.open.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.widget.FlowLayout;

/** The ready-made notes for the staff, one tag each; a tapped tag is added to the note. */
class TagAdapter extends so.contacts.hub.services.open.widget.TagAdapter<String> {
    final ForStaffInfoActivity activity;

    TagAdapter(ForStaffInfoActivity activity, List<String> tags) {
        super(tags);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, String tag) {
        TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.staff_note_tag_item, parent, false);
        view.setText(tag);
        return view;
    }
}
