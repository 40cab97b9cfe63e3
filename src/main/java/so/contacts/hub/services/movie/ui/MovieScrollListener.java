/*
 * Pauses the movie grid's poster loading while the grid is scrolling or flinging, and resumes it
 * once the grid comes to rest. It reads imageLoader from the fragment, which initViews assigns
 * before installing this listener.
 */
package so.contacts.hub.services.movie.ui;

import android.widget.AbsListView;

class MovieScrollListener implements AbsListView.OnScrollListener {
    final MovieListFragment fragment;

    MovieScrollListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.imageLoader.setPauseWork(false);
        } else {
            fragment.imageLoader.setPauseWork(true);
        }
    }
}
