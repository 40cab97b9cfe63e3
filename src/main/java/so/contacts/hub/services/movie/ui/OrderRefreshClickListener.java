/*
 * Dismisses the exit dialog on click and leaves the order screen open, unlike the back listener,
 * which also finishes it.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;

class OrderRefreshClickListener implements View.OnClickListener {
    final CinemaCreateOrderActivity activity;

    OrderRefreshClickListener(CinemaCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitDialog.dismiss();
    }
}
