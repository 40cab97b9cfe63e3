package so.contacts.hub.services.putaocard;

import android.widget.AbsListView;

/** Hands the category list's scrolling on to the list itself (its header and footer states). */
class CategoryScrollListener implements AbsListView.OnScrollListener {
    final DrataviaCardSecondCategoryActivity activity;

    CategoryScrollListener(DrataviaCardSecondCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.listView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
