/*
 * Logs an analytics event when the sort spinner is tapped, then asks the fragment to open it.
 */
package so.contacts.hub.services.movie.ui;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.customstyle.OnClickAndShowListener;

class SortFilterListener implements OnClickAndShowListener {

    final CinemaListFragment fragment;

    SortFilterListener(CinemaListFragment argFragment) {
        fragment = argFragment;
    }

    /**
     * With fewer than two cinemas loaded, toggleSortSpinner does nothing, but the event is still
     * logged.
     */
    @Override
    public void onClickAndShow() {
        Analytics.onEvent(fragment.getActivity(), "cnt_movie_cinema_list_fiter");
        fragment.toggleSortSpinner();
    }

}
