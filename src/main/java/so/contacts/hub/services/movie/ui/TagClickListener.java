/*
 * Handles taps on date tags: marks the tapped tag as the only selected one and reloads cinemas for
 * the date stored in its tag.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;

import so.contacts.hub.services.movie.util.CinemaUtils;

class TagClickListener implements View.OnClickListener {

    final CinemaListFragment fragment;

    TagClickListener(CinemaListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        CinemaUtils.selectExclusively(v);
        // The view's tag must be a String date; it is also kept as selectedDate so that retrying
        // from the empty view uses the same date.
        String date = (String) v.getTag();
        fragment.selectedDate = date;
        fragment.loadData(date);
    }
}
