package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.TextView;

/** The views of one day in the modify screen's day strip, kept in the day's tag. */
class SlotViewHolder {
    final ModifyOrderInfoActivity activity;

    TextView titleText;
    TextView subtitleText;
    TextView badge;
    View selectedMarker;

    SlotViewHolder(ModifyOrderInfoActivity activity) {
        this.activity = activity;
    }
}
