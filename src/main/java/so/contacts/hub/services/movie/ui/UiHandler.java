/*
 * Runs the list refresh that CinemaDataProcessor posts from its worker thread. It puts the cinema
 * list from the message into the adapter and shows either the list or the no-data view.
 */
package so.contacts.hub.services.movie.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import so.contacts.hub.services.movie.resp.CinemaListResp.Cinema;

class UiHandler extends Handler {

    /**
     * The only message code handled; CinemaDataProcessor sends it with displayedCinemas as
     * msg.obj.
     */
    static final int REFRESH_LIST_VIEW = 1;

    final CinemaListFragment fragment;

    UiHandler(CinemaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops the message when the fragment has no activity or the activity is finishing, so no
        // views are touched after the screen goes away.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        switch (msg.what) {
            case REFRESH_LIST_VIEW:
                // Shows the sort label that CinemaDataProcessor reset to the default.
                fragment.sortSpinner.setText(fragment.sortLabel);
                @SuppressWarnings("unchecked")
                ArrayList<Cinema> cinemas = (ArrayList<Cinema>) msg.obj;
                fragment.cinemaAdapter.setCinemas(cinemas);
                if (fragment.cinemaAdapter.isEmpty()) {
                    fragment.emptyView.showNodata();
                } else {
                    fragment.emptyView.gone();
                    fragment.emptyView.showBindview(true);
                }
                break;
        }
    }
}
