/*
 * Minute-tick receiver that restarts the push service whenever a tick finds it not running.
 */
package so.contacts.hub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PushService;

import so.contacts.hub.basefunction.operate.push.util.PushUtils;

/**
 * 监听tick操作，检测推送服务是否存活
*/
class PushTickReceiver extends BroadcastReceiver {

    private PushTickReceiver() {
    }

    /**
     * The token is ignored; only this package-visible constructor can create the receiver from
     * outside the class.
     */
    PushTickReceiver(final ReceiverToken token) {
        this();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();

        // Any other action delivered to this receiver is ignored.
        if (!Intent.ACTION_TIME_TICK.equals(action)) {
            return;
        }

        final boolean isStarted = PushUtils.isServiceRunning(ContactsApp.getAppContext(), PushService.class.getName());

        if (!isStarted) {
            PushUtils.ensurePushService(ContactsApp.getAppContext());
        }
    }
} // end class
