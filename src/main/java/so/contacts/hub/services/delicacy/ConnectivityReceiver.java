/*
 * The restart runs only when three checks pass: the network is available, the error layout is
 * visible and the item list is empty. Any other broadcast leaves a shown list untouched.
 */
package so.contacts.hub.services.delicacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.contacts.hub.basefunction.utils.NetworkUtils;

/** When the network comes back while the error page shows, the search starts again. */
final class ConnectivityReceiver extends BroadcastReceiver {
	final YellowPageDelicacyActivity activity;

	ConnectivityReceiver(YellowPageDelicacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtils.isNetworkAvailable(activity) && activity.errorLayout.getVisibility() == View.VISIBLE
				&& activity.items.size() == 0) {
			// Progress shows before locating starts again, so the wait is visible.
			activity.showProgress();
			activity.refreshLocation();
		}
	}
}
