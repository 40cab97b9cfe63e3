/*
 * Makes any view it is set on re-run the room price query by posting code 8193 to the detail
 * activity's handler, which skips the request while one is running.
 */
package so.contacts.hub.services.hotel.ui;

import android.view.View;

class HotelDetailRefreshListener implements View.OnClickListener {
    final YellowPageHotelDetailActivity activity;

    HotelDetailRefreshListener(YellowPageHotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // query room prices again
        activity.handler.sendEmptyMessage(8193);
    }
}
