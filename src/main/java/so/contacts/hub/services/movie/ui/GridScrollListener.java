/*
 * Pauses the stills grid's image loader whenever the grid scrolls and resumes it once scrolling
 * stops; onScroll is left empty.
 */
package so.contacts.hub.services.movie.ui;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
	final MovieStillsShowGridActivity activity;
	GridScrollListener(MovieStillsShowGridActivity activity){
		this.activity = activity;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		// image loading is paused while the grid is moving
		switch(state){
		case SCROLL_STATE_IDLE:
			activity.imageLoader.setPauseWork(false);
			break;
		// Any state other than idle, whether touch scrolling or a fling, pauses loading.
		default:
			activity.imageLoader.setPauseWork(true);
			break;
		}
	}

}//end class GridScrollListener
