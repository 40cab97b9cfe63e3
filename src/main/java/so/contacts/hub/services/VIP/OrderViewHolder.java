/*
 * Holds the four views of one change-record row so OrderAdapter looks them up once per inflated
 * row.
 */
package so.contacts.hub.services.VIP;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {

    final OrderAdapter adapter;

    OrderViewHolder(OrderAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView descView;
    public TextView timeView;
    public TextView moneyView;
    public ImageView arrowView;
}
