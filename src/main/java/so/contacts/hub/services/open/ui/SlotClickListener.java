package so.contacts.hub.services.open.ui;

import android.view.View;

/** A day of the strip tapped: its slots fill the grid. */
class SlotClickListener implements View.OnClickListener {
    final ModifyOrderInfoActivity activity;

    SlotClickListener(ModifyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onDaySelected(v);
    }
}
