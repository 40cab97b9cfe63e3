/*
 * Opens the order of a tapped use-record row through the activity's openOrderPage, using the order
 * number from the row's log entry.
 */
package so.contacts.hub.services.putaocard;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.services.putaocard.adapter.PtCardListItem;

/** A service record tapped: its order opens. Headers are no records. */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final DrataviaCardUseRecordActivity activity;

    OrderItemClickListener(DrataviaCardUseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // The position is looked up in the parent's adapter, so header rows are included there and
        // are filtered out by type.
        if (item instanceof PtCardListItem) {
            activity.openOrderPage(((PtCardListItem) item).getLog().orderNo);
        }
    }
}
