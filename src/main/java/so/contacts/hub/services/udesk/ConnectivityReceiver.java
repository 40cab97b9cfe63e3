/*
 * Broadcast receiver that follows network changes for the chat activity. When the network is lost,
 * it sets networkLost, shows a toast, updates the agent status and marks the activity offline. A
 * later reconnect while still offline asks the presenter for the customer id again.
 */
package so.contacts.hub.services.udesk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jiajixin.nuwa.Hack;
import udesk.core.util.CommonUtils;
import so.contacts.hub.R;

class ConnectivityReceiver extends BroadcastReceiver {
    final UdeskChatActivity activity;

    ConnectivityReceiver(UdeskChatActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            if (CommonUtils.isNetworkAvailable(context)) {
                // Only a reconnect after a recorded loss triggers the fetch. networkLost is never
                // cleared here, so every later reconnect while offline fetches again.
                if (!this.activity.isOnline && this.activity.networkLost == true) {
                    this.activity.presenter.getCustomerId();
                }
            } else {
                this.activity.networkLost = true;
                CommonUtils.showToast(context, context.getResources().
                        getString(R.string.udesk_has_wrong_net));
                this.activity.setAgentStatus("", 8);
                this.activity.isOnline = false;
            }
        }
    }
}
