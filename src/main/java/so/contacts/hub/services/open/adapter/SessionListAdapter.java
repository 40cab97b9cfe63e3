/*
 * Shows each session's time in a reused slot_time_item row and always keeps that row's state label
 * hidden.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.SessionItem;

/** The sessions of a slot, one row each with its time. */
public class SessionListAdapter extends BaseAdapter {
    private final Context context;
    private final List<SessionItem> sessions;

    public SessionListAdapter(Context context, List<SessionItem> sessions) {
        this.context = context;
        this.sessions = sessions;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view.
        return sessions == null ? 0 : sessions.size();
    }

    @Override
    public SessionItem getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // This layout is shared with the time slot grid; only its time field is used here.
            convertView = View.inflate(context, R.layout.slot_time_item, null);
        }
        ((TextView) convertView.findViewById(R.id.slot_time)).setText(getItem(position).getTime());
        // Hidden on every bind, so a recycled row never shows a state label.
        convertView.findViewById(R.id.slot_state).setVisibility(View.GONE);
        return convertView;
    }
}
