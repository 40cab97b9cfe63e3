/*
 * Receives connectivity-change broadcasts for YellowPageSearchActivity and logs each one. When a
 * network is available, it sets the activity's hasMore flag to true; losing the network leaves the
 * flag as it is.
 */
package so.contacts.hub.basefunction.search.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.utils.NetworkUtils;

class YellowPageNetworkReceiver extends BroadcastReceiver
{
	final YellowPageSearchActivity activity;

	YellowPageNetworkReceiver(YellowPageSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
		{
			AppLogger.info("YellowPageSearchActivity", "network is changed!");
			if (NetworkUtils.isNetworkAvailable(activity))
			{
				activity.hasMore = true;
			}
		}
	}
}
