/*
 * Dispatches the search activity's messages by numeric code and reads and writes the activity's
 * fields directly. It starts searches, shows results or the empty state, toasts network and
 * location problems, and drives the load-more helper. When results exist but the network is down,
 * message 8199 posts 626 back to this same handler 300 ms later to show the no-network toast.
 * Unlisted codes fall to default and are ignored.
 */
package so.contacts.hub.basefunction.search.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.InputHelper;
import so.contacts.hub.basefunction.utils.NetworkUtils;

final class SearchHandler extends Handler {
	final YellowPageSearchNumberActivity activity;

	SearchHandler(final YellowPageSearchNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 625:
				activity.doSearchSolution();
				break;
			case 8196:
				// A bean with non-empty words replaces the search word and the input text before
				// searching; otherwise doSearch runs with whatever searchWord already holds.
				if (activity.searchWordsBean != null && !TextUtils.isEmpty(activity.searchWordsBean.getWords())) {
					InputHelper.hideKeyboard(activity);

					activity.searchWord = activity.searchWordsBean.getWords();
					activity.searchInput.setText(activity.searchWord);
				}

				activity.doSearch();

				break;
			case 8197:
				AppLogger.debug("YellowPageSearchNumberActivity", "doSearchSolution 1");
				activity.doSearchSolution();
				break;
			case 8198: {
				activity.dismissLoadingView();

				activity.noResultView.setVisibility(View.GONE);
				activity.resultListView.setVisibility(View.VISIBLE);
				activity.recommendView.setVisibility(View.GONE);
				// The adapter receives the whole result list, and the recommend view is hidden
				// whenever results are shown.
				activity.resultAdapter.setItems(activity.resultList);

				activity.resultListView.onLoadMoreComplete(false);
				break;
			}
			case 8199: {
				activity.dismissLoadingView();

				// An empty list shows the no-result view, and the tip text is chosen by
				// searchMode: modes 1 and 2 each set their own string, and any other mode leaves
				// the previous text in place.
				if (activity.resultList.size() == 0) {
					// No data views
					activity.noResultView.setVisibility(View.VISIBLE);
					activity.resultListView.setVisibility(View.GONE);
					activity.recommendView.setVisibility(View.GONE);

					// No data display
					if (activity.searchMode == 1) {
						activity.noResultText.setText(activity.getString(R.string.dratavia_sear_empty_result_tip));
					} else if (activity.searchMode == 2) {
						activity.noResultText.setText(R.string.dratavia_search_goods_empty_result_tip);
					}
				} else if(!NetworkUtils.isNetworkAvailable(activity)) {
					// 网络不可用
					activity.searchHandler.sendEmptyMessageDelayed(626, 300);
					
					activity.resultListView.onLoadMoreComplete(true);
				} else {
					activity.resultListView.onLoadMoreComplete(true);
					activity.resultAdapter.setItems(activity.resultList);
					activity.resultListView.setVisibility(View.VISIBLE);
				}

				// This runs after every branch above, so the list's load-more state always ends at
				// false, even where true was set just before.
				activity.resultListView.onLoadMoreComplete(false);
				break;
			}
			case 626: {
				// Clears any other queued 626 messages, so several failures posted within the 300
				// ms delay show only one toast.
				activity.searchHandler.removeMessages(626);

				Toast.makeText(activity, R.string.dratavia_no_net, Toast.LENGTH_SHORT).show();
				
				break;
			}
			case 627: {
				// The location-failed text is the default; only searchType 1 switches to the
				// locating-try text.
				int startMsgId = R.string.dratavia_yellow_page_location_failed;
				if (activity.searchType == 1) {
					startMsgId = R.string.dratavia_yellow_page_locating_try;
				}
				Toast.makeText(activity, startMsgId, Toast.LENGTH_SHORT).show();
				
				break;
			}
			case 8208: {
				// The waiting footer is shown only when results already exist, but loadMore runs
				// in either case.
				if(activity.resultList.size() > 0) {
					activity.resultListView.setLoadingAndWaitState();
				}

				activity.loadMoreHelper.loadMore();
				
				break;
			}
			case 8209:
				activity.resultListView.setHasNoMoreDataState();
				break;
			case 8201:
				// Stops load-more on the activity first, then cancels the helper if one exists.
				activity.stopLoadMore();
				if(activity.loadMoreHelper != null) {
					activity.loadMoreHelper.cancel();
				}
				break;
			default:
				break;
		}
	}
}
