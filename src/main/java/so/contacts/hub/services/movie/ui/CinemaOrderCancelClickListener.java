/*
 * Dismisses the cinema order screen's error dialog when the cancel view is clicked, and changes
 * nothing else on the activity.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;

class CinemaOrderCancelClickListener implements View.OnClickListener {
    final CinemaCreateOrderActivity activity;

    CinemaOrderCancelClickListener(CinemaCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.errorDialog.dismiss();
    }
}
