/*
 * Pages in more comments for the list screen. Each load-more request from the list view reloads
 * comments using the activity's currently selected filter.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.widget.customlistview.CustomListView;

class CommentLoadMoreListener implements CustomListView.OnLoadMoreListener {
	final GoodsCommentListActivity activity;

	CommentLoadMoreListener(GoodsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadComments(activity.currentFilter);
	}
}
