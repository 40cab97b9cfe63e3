/*
 * List adapter that binds each StationPair to a single row layout. It writes primaryText and
 * secondaryText into the layout's station_primary and station_secondary TextViews.
 */
package so.contacts.hub.services.train.ui;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.adapter.SingleLayoutListAdapter;
import so.contacts.hub.basefunction.widget.adapter.BaseViewHolder;

class StationPairAdapter extends SingleLayoutListAdapter<StationPair> {

    /**
     * layoutId must name a layout containing both station_primary and station_secondary as
     * TextViews, or the casts in bindView fail.
     */
    public StationPairAdapter(Context context,
            List<StationPair> items,
            int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bindView(BaseViewHolder holder, int position) {
        // A position past the end of items leaves that row's views as they were instead of
        // throwing.
        if (position < items.size()) {
            TextView primary = (TextView) holder.findView(R.id.station_primary);
            TextView secondary = (TextView) holder.findView(R.id.station_secondary);
            primary.setText(items.get(position).primaryText);
            secondary.setText(items.get(position).secondaryText);
        }
    }

}
