/*
 * Closes the activity's tip dialog when the button is clicked and does nothing else. tipDialog
 * must already exist when this fires.
 */
package so.contacts.hub.services.hotel.ui;

import android.view.View;

class HotelOrderSubmitClickListener implements android.view.View.OnClickListener {
    final YellowPageHotelOrderActivity activity;

    HotelOrderSubmitClickListener(YellowPageHotelOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.tipDialog.dismiss();
    }
}
