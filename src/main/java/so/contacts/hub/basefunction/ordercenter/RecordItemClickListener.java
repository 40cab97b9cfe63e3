/*
 * Opens the order of a tapped schedule record through the activity's openOrderNotice, passing the
 * record's order number.
 */
package so.contacts.hub.basefunction.ordercenter;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.basefunction.ordercenter.bean.JourneyItem;

/** A schedule record tapped: its order opens. Header and footer rows are no records. */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceScheduleRecordActivity activity;

    RecordItemClickListener(ServiceScheduleRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the adapter, not from a list index, so rows that hold no
        // JourneyItem, such as a header or footer, fail the instanceof test and are ignored.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof JourneyItem) {
            activity.openOrderNotice(((JourneyItem) item).getJourney().orderNo);
        }
    }
}
