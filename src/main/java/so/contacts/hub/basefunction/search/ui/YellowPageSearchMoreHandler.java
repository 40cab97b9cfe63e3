/*
 * Handles YellowPageSearchMoreActivity's UI messages and ignores every message once the activity
 * is finishing. Message 8193 clears any shown items and starts a new search at the stored
 * latitude, longitude and city. Message 627 ends refreshing and loading, then either shows a "no
 * more" toast or swaps in the error layout when nothing was found, and finally stops locating.
 */
package so.contacts.hub.basefunction.search.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.location.LocationManager;

class YellowPageSearchMoreHandler extends Handler
{
	final YellowPageSearchMoreActivity activity;

	YellowPageSearchMoreHandler(YellowPageSearchMoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (activity == null || activity.isFinishing())
			return;
		switch (msg.what)
		{
		case 626:
			Toast.makeText(activity, R.string.common_net_error, Toast.LENGTH_SHORT).show();
			break;
		case 627:
			activity.listView.onRefreshComplete();
			activity.hideLoading();
			if (activity.items != null && activity.items.size() > 0)
			{
				Toast.makeText(activity, R.string.search_loading_no_more, Toast.LENGTH_SHORT).show();
			}
			else
			{
				activity.contentLayout.setVisibility(View.GONE);
				activity.errorLayout.setVisibility(View.VISIBLE);
			}
			LocationManager.getInstance().stopLocating();
			break;
		case 8193:
			// A null or empty list skips the clear and redraw and goes straight to the search.
			if (activity.items != null && activity.items.size() > 0)
			{
				activity.items.clear();
				activity.adapter.setItems(activity.items);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setVisibility(View.INVISIBLE);
			}
			activity.search(activity.latitude, activity.longitude, activity.city);
			activity.showLoading();
			break;
		case 8195:
			activity.listView.onRefreshComplete();
			break;
		default:
			break;
		}
	}
}
