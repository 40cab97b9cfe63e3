package so.contacts.hub.services.putaocard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "refresh_dratavia_card_data_action" (a card was exchanged, activated or bought): the list reloads.
 */
class DrataviaCardReceiver extends BroadcastReceiver {
    final DrataviaCardFragment fragment;

    DrataviaCardReceiver(DrataviaCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.requestCards();
    }
}
