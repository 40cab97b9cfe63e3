/*
 * Logs an analytics event when the district spinner is tapped, then asks the fragment to open it
 * or load its districts.
 */
package so.contacts.hub.services.movie.ui;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.customstyle.OnClickAndShowListener;

class DistrictFilterListener implements OnClickAndShowListener {

    final CinemaListFragment fragment;

    DistrictFilterListener(CinemaListFragment argFragment) {
        fragment = argFragment;
    }

    /**
     * Runs on each tap of the district spinner's button.
     */
    @Override
    public void onClickAndShow() {
        Analytics.onEvent(fragment.getActivity(), "cnt_movie_cinema_list_fiter");
        fragment.toggleDistrictSpinner();
    }
}
