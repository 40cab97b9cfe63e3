package so.contacts.hub.basefunction.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The WeChat sign-in finished outside this screen: the login is complete.
 */
class WxAuthReceiver extends BroadcastReceiver {
	private final LoginActivity activity;

	WxAuthReceiver(LoginActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onSuccess();
	}
}
