package so.contacts.hub.services.movie.adapter;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

/**
 * Caches one price row's views. It is stored as the row tag and filled once at inflation.
 */
final class PriceViewHolder {
    TextView titleView;
    TextView priceView;
    TextView infoView;
    TextView discountView;
    TextView originalPriceView;

    final PriceListAdapter adapter;

    PriceViewHolder(PriceListAdapter adapter) {
        this.adapter = adapter;
        // Nuwa hotfix: reference Hack so this class is not pre-verified
        Class<Hack> hack = Hack.class;
    }
}
