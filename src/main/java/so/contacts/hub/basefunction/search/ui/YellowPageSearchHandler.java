/*
 * Handles YellowPageSearchActivity's UI messages. Codes 625, 8196 and 8197 start a search, and 626
 * and 627 show toasts. 8198 and 8199 display results and set the load-more state of the list. 8208
 * and 8209 drive further loading, and 8201 resets and cancels the search task.
 */
package so.contacts.hub.basefunction.search.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.NetworkUtils;

class YellowPageSearchHandler extends Handler
{
	final YellowPageSearchActivity activity;

	YellowPageSearchHandler(YellowPageSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 625:
			activity.startSearch();
			break;
		case 626:
			// Dropping pending 626 messages turns a burst of network-error posts, such as the
			// delayed ones from 8199, into a single toast.
			activity.handler.removeMessages(626);
			Toast.makeText(activity, R.string.common_net_error, Toast.LENGTH_SHORT).show();
			break;
		case 627:
			// A pageNo of 1 means the first page found nothing, so the toast says there are no
			// results; on later pages it says there is no more.
			if (activity.pageNo == 1)
				Toast.makeText(activity, R.string.search_no_results, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(activity, R.string.search_loading_no_more, Toast.LENGTH_SHORT).show();
			break;
		case 8196:
			// The words come from the intent (parseIntent); the search starts once the screen is
			// ready.
			activity.startSearch();
			break;
		case 8197:
			AppLogger.debug("YellowPageSearchActivity", "doSearchSolution 1");
			activity.startSearch();
			break;
		case 8198:
			activity.dismissLoading();
			activity.listView.setVisibility(View.VISIBLE);
			activity.adapter.setItems(activity.results);
			activity.listView.onLoadMoreComplete(false);
			break;
		case 8199:
			activity.dismissLoading();
			// An empty result list hides the list. Without a network, the current list stays and a
			// network-error toast follows 300 ms later.
			if(activity.results.size() == 0){
				activity.listView.setVisibility(View.GONE);
			}
			else if (!NetworkUtils.isNetworkAvailable(activity))
			{				
				activity.handler.sendEmptyMessageDelayed(626, 300);
				activity.listView.onLoadMoreComplete(true);
			}
			else
			{
				activity.listView.onLoadMoreComplete(true);
				activity.adapter.setItems(activity.results);
				activity.listView.setVisibility(View.VISIBLE);
			}
			// Runs only for an empty result list; the other branches have already set the state.
			if (activity.results.size() == 0)
				activity.listView.onLoadMoreComplete(false);
			break;
		case 8209:
			activity.listView.setHasNoMoreDataState();
			break;
		case 8208:
			// The loading footer appears only when there are rows already shown, but loadMore runs
			// either way.
			if (activity.results.size() > 0)
				activity.listView.setLoadingAndWaitState();
			activity.searchTask.loadMore();
			break;
		case 8201:
			activity.resetSearch();
			if(null != activity.searchTask){
				activity.searchTask.cancel();
			}
			break;
		default:
			break;
		}
	}
}
