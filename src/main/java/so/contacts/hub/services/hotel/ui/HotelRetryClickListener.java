/*
 * Retries a failed load: the hotel activity reloads its data, and then the error view is hidden.
 */
package so.contacts.hub.services.hotel.ui;

import android.view.View;

class HotelRetryClickListener implements View.OnClickListener {
    final YellowPageHotelActivity activity;

    HotelRetryClickListener(YellowPageHotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadData();
        activity.errorView.hide();
    }
}
