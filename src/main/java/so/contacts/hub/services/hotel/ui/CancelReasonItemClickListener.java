/*
 * Handles a tap in the cancel-reason list. A position inside activity.cancelReasons becomes the
 * reason code, the reason dialog is closed if present, and activity.cancelOrder starts the
 * cancellation.
 */
package so.contacts.hub.services.hotel.ui;

import android.view.View;
import android.widget.AdapterView;

class CancelReasonItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final YellowPageHotelOrderDetailActivity activity;

    CancelReasonItemClickListener(YellowPageHotelOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at or beyond the length of cancelReasons do nothing. As an example, position 2
        // sends code 3.
        if (position < activity.cancelReasons.length) {
            // reason codes start at 1
            activity.cancelReasonCode = position + 1;
            if (activity.cancelReasonDialog != null) {
                activity.cancelReasonDialog.dismiss();
            }
            activity.cancelOrder();
        }
    }
}
