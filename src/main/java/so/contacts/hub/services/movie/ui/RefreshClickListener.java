/*
 * Dismisses the seat screen's dialog on click but leaves the activity open, unlike the back
 * listener, which also finishes it.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;

/**
 * 关闭对话框
 *
 */
class RefreshClickListener implements View.OnClickListener {

    final CinemaSelectSeatActivity activity;

    RefreshClickListener(CinemaSelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
