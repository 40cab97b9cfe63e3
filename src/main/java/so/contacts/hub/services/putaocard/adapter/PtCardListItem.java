/*
 * Binds one card service log to a reused or newly inflated row and fills in its subject, item,
 * provider, time and status. The status text takes the log's own colour when one is set.
 */
package so.contacts.hub.services.putaocard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;
import so.contacts.hub.services.putaocard.bean.PtCardServiceLog;

/**
 * One service done (or waiting) with a card: what, where, when, and its state in its own colour.
 */
public class PtCardListItem implements ListItem {
    private final PtCardServiceLog log;

    public PtCardListItem(PtCardServiceLog log) {
        this.log = log;
    }

    public PtCardServiceLog getLog() {
        return log;
    }

    @Override
    public View getView(Context context, View view, DataLoader dataLoader) {
        // A recycled view lacking the subject field belongs to another row layout, so a fresh row
        // is inflated instead of reusing it.
        if (view == null || view.findViewById(R.id.pt_card_log_subject) == null) {
            view = View.inflate(context, R.layout.pt_card_use_record_item, null);
        }
        ((TextView) view.findViewById(R.id.pt_card_log_subject)).setText(log.subject);
        ((TextView) view.findViewById(R.id.pt_card_log_sku)).setText(log.skuName);
        ((TextView) view.findViewById(R.id.pt_card_log_cp)).setText(log.cpName);
        ((TextView) view.findViewById(R.id.pt_card_log_time)).setText(log.weekDesc == null
                ? log.serviceTime : log.serviceTime + " " + log.weekDesc);
        TextView status = (TextView) view.findViewById(R.id.pt_card_log_status);
        status.setText(log.statusDesc);
        // A colour of 0 leaves the layout's default text colour in place.
        if (log.statusColor != 0) {
            // The high byte is forced to FF so the RGB value draws opaque, for example 0x3399FF
            // becomes 0xFF3399FF; any alpha the log supplies is overwritten.
            status.setTextColor(0xFF000000 | log.statusColor);
        }
        return view;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
