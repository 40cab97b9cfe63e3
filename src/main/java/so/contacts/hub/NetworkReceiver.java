/*
 * Connectivity receiver that reloads the main activity's data when the network comes back.
 */
package so.contacts.hub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import so.contacts.hub.basefunction.permission.PermissionUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;

class NetworkReceiver extends BroadcastReceiver {
	final YellowPageMainActivity activity;

	NetworkReceiver(final YellowPageMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The token argument is not used.
	 */
	NetworkReceiver(final YellowPageMainActivity activity, final TabClickListener token) {
		this(activity);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			// Acts only on a change from unavailable to available: it asks for location permission
			// under request code 100, then reruns initData.
			if (!activity.networkAvailable) {
				PermissionUtils.requestPermissions(PermissionUtils.LOCATION, 100,
						activity, activity);

				activity.initData();
			}
			activity.networkAvailable = true;
		} else {
			activity.networkAvailable = false;
		}
	}
} // end class
