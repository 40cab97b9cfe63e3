/*
 * Wraps one JourneyBean as a selectable list row. getView fills a schedule record layout with the
 * journey's subject, provider name, time, status and a days text, and asks the data loader for the
 * goods icon. The days text is shown only when afterDays is above zero: 3 gives the formatted
 * string for 3, and 0 or less gives an empty line.
 */
package so.contacts.hub.basefunction.ordercenter.bean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;

/** One service on the schedule: what, by whom, when, in how many days, and its state. */
public class JourneyItem implements ListItem {
    private final JourneyBean journey;

    public JourneyItem(JourneyBean journey) {
        this.journey = journey;
    }

    public JourneyBean getJourney() {
        return journey;
    }

    @Override
    public View getView(Context context, View view, DataLoader dataLoader) {
        // A recycled view is reused only if it holds journey_subject, so a row view of another
        // layout from the same list is never filled; it is replaced by a fresh inflation.
        if (view == null || view.findViewById(R.id.journey_subject) == null) {
            view = View.inflate(context, R.layout.service_schedule_record_item, null);
        }
        ((TextView) view.findViewById(R.id.journey_subject)).setText(journey.subject);
        ((TextView) view.findViewById(R.id.journey_cp)).setText(journey.cpName);
        ((TextView) view.findViewById(R.id.journey_time)).setText(journey.timeDesc);
        ((TextView) view.findViewById(R.id.journey_status)).setText(journey.statusDesc);
        ((TextView) view.findViewById(R.id.journey_days)).setText(journey.afterDays > 0
                ? context.getString(R.string.service_schedule_after_days, journey.afterDays) : "");
        // With no data loader, no icon request is made and the text fields are still filled.
        if (dataLoader != null) {
            dataLoader.load(journey.goodsIcon, (ImageView) view.findViewById(R.id.journey_icon));
        }
        return view;
    }

    @Override
    public boolean isSelectable() {
        // Always true, so the list treats every journey row as tappable.
        return true;
    }
}
