/*
 * Turns a list click into a section click or a child click. It recovers the PinnedHeaderAdapter
 * behind the list, maps the clicked flat position to a section and an in-section index, and calls
 * onHeaderItemClick for header rows (index -1) or onChildItemClick otherwise.
 */
package so.contacts.hub.basefunction.widget.PinnedHeaderListView;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

/**
 * 自定义PinnedHeaderListView的Onitemclick事件
 */
public abstract class PinnedItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PinnedHeaderAdapter adapter;
        // A ListView with header or footer views returns a HeaderViewListAdapter that wraps the
        // real adapter, so only that exact class is unwrapped. Any other adapter must itself be a
        // PinnedHeaderAdapter, or the cast throws ClassCastException.
        if (parent.getAdapter().getClass().equals(HeaderViewListAdapter.class)) {
            adapter = (PinnedHeaderAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
        } else {
            adapter = (PinnedHeaderAdapter) parent.getAdapter();
        }
        int section = adapter.getSectionForPosition(position);
        int pos = adapter.getPositionInSection(position);
        // getPositionInSection gives -1 only for a section's header row.
        if (pos == -1) {
            onHeaderItemClick(parent, view, section, id);
        } else {
            onChildItemClick(parent, view, section, pos, id);
        }
    }

    public abstract void onHeaderItemClick(AdapterView<?> parent, View view, int section, long id);

    public abstract void onChildItemClick(AdapterView<?> parent, View view, int section, int position, long id);
}
