/*
 * Passes the goods grid's scroll events on to the activity's list view, so its own header and
 * footer handling still runs. It also shows or hides the back-to-top button.
 */
package so.contacts.hub.services.putaocard;

import android.view.View;
import android.widget.AbsListView;

/** The back-to-top button shows once the list is scrolled past its first screen. */
class GridScrollListener implements AbsListView.OnScrollListener {
    final DrataviaCardListActivity activity;

    GridScrollListener(DrataviaCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.listView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The button shows once the first visible index exceeds the visible count. For example,
        // with 6 rows visible it appears when the first visible index reaches 7.
        activity.backToTopView.setVisibility(firstVisibleItem > visibleItemCount ? View.VISIBLE : View.GONE);
    }
}
