/*
 * Drives the comment list's loading state through the Logger interface. debug shows a loading
 * dialog and hides the bound empty view. error applies any loaded results, then completes
 * load-more and hides the dialog.
 */
package so.contacts.hub.services.open.ui;

import java.util.List;

import so.contacts.hub.basefunction.utils.Logger;

class GoodsCommentListCallback implements Logger {
	final GoodsCommentListActivity activity;

	GoodsCommentListCallback(GoodsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void debug(Object... objects) {
		// The loading dialog and empty-view change appear only while pageOffset is below 15. For
		// example, offset 0 shows them and offset 15 does not.
		if (activity.pageOffset < 15) {
			activity.showLoadingDialog(true);
			activity.emptyView.showBindview(false);
		}
	}

	@Override
	public void error(Object... objects) {
		activity.emptyView.showBindview(true);

		// objects holds [0] new comments, [1] a list stored into activity.commentTypes only once, and
		// [2] adapter extra text. Fewer than three entries skips all three.
		if (objects != null && objects.length > 2) {
			if (objects[2] != null && activity.adapter != null) {
				activity.adapter.setAvatarUrl((String) objects[2]);
			}

			// New comments are handed to onCommentsLoaded before the tab titles are set up, so
			// each call appends the new page.
			if (objects[0] != null) {
				List comments = (List) objects[0];
				activity.onCommentsLoaded(comments);
			}

			// Comment types are stored only once. Later responses cannot replace them, so the tab
			// titles are updated a single time.
			if (objects[1] != null && activity.commentTypes == null) {
				activity.commentTypes = (List) objects[1];
				activity.updateTabTitles();
			}
		}

		// This step and the dialog dismissal run even when objects is null or too short, so
		// onLoadMoreComplete is reached on every call.
		if (activity.listView != null) {
			activity.listView.onLoadMoreComplete(true);
		}

		activity.dismissLoadingDialog();
	}
}
