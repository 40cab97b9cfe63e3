/*
 * Scroll listener for the place list that hides the search view's soft keyboard on every
 * scroll-state change; onScroll has an empty body.
 */
package so.contacts.hub.basefunction.search.ui;

import android.widget.AbsListView;

class SearchPlaceScrollListener implements AbsListView.OnScrollListener
{
	final SearchPlaceActivity activity;

	SearchPlaceScrollListener(SearchPlaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		activity.searchView.hideInputMethod();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
	}
}
