package so.contacts.hub.services.putaocard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A card was added or changed while choosing: the list reloads, and the earlier choice is checked
 * against it.
 */
class RefreshReceiver extends BroadcastReceiver {
    final DrataviaCardChooseActivity activity;

    RefreshReceiver(DrataviaCardChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.needValidate = true;
        activity.loadCards();
    }
}
