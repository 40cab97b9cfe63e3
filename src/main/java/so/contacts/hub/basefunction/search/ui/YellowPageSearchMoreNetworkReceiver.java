/*
 * Tracks connectivity for YellowPageSearchMoreActivity in its enabled flag. On a change to an
 * available network, reloadFromLocation runs only if enabled was false, and then enabled becomes
 * true. Losing the network sets enabled to false.
 */
package so.contacts.hub.basefunction.search.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import so.contacts.hub.basefunction.utils.NetworkUtils;

class YellowPageSearchMoreNetworkReceiver extends BroadcastReceiver
{
	final YellowPageSearchMoreActivity activity;

	YellowPageSearchMoreNetworkReceiver(YellowPageSearchMoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
		{
			if (NetworkUtils.isNetworkAvailable(activity))
			{
				if (!activity.enabled)
					activity.reloadFromLocation();
				activity.enabled = true;
			}
			else
				activity.enabled = false;
		}
	}
}
