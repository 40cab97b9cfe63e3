/*
 * Holds the five views of one goods row so GoodsAdapter looks them up only once per inflated row;
 * the adapter fills the fields after construction.
 */
package so.contacts.hub.services.VIP;

import android.widget.Button;
import android.widget.TextView;

import so.contacts.hub.basefunction.widget.TiltTextView;

class GoodsViewHolder {

    final GoodsAdapter adapter;

    GoodsViewHolder(GoodsAdapter adapter) {
        this.adapter = adapter;
    }

    public TiltTextView tagView;
    public TextView nameView;
    public TextView descView;
    public TextView priceView;
    public Button buyButton;
}
