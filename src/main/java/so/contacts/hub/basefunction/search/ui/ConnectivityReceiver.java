/*
 * Listens for connectivity-change broadcasts and, when the network is reachable at that moment,
 * sets the search activity's networkChanged flag; it only ever sets the flag to true and never
 * resets it.
 */
package so.contacts.hub.basefunction.search.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.utils.NetworkUtils;

/**
 * 监听网络状态变化的广播接收器
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	final YellowPageSearchNumberActivity activity;

	ConnectivityReceiver(final YellowPageSearchNumberActivity activity) {
		this.activity = activity;
	}

	/**
	 * 网络状态变化的接收器
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			AppLogger.info("YellowPageSearchNumberActivity", "network is changed!");
			// A change that leaves the network unavailable does nothing, so the flag keeps
			// whatever value it already had.
			boolean avaliable = NetworkUtils.isNetworkAvailable(activity);
			if (avaliable) {
				activity.networkChanged = true;
			}
		}
	}
}
