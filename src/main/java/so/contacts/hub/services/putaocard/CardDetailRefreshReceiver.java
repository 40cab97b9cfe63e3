package so.contacts.hub.services.putaocard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "refresh_dratavia_card_data_action" on the detail screen: the shown card is fetched again.
 */
class CardDetailRefreshReceiver extends BroadcastReceiver {
    final DrataviaCardDetailActivity activity;

    CardDetailRefreshReceiver(DrataviaCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.requestCardDetail();
    }
}
