/*
 * Closes the seat-selection screen on click: it dismisses the activity's dialog first, then
 * finishes the activity itself.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;

/**
 * 后退按钮
 *
 */
class BackClickListener implements View.OnClickListener {

    final CinemaSelectSeatActivity activity;

    BackClickListener(CinemaSelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
