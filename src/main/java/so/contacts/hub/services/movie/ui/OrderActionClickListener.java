package so.contacts.hub.services.movie.ui;

import android.view.View;

class OrderActionClickListener implements View.OnClickListener {

    final CommticketCreateOrderActivity activity;

    OrderActionClickListener(CommticketCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to dismiss() on the activity's failureDialog; the clicked view is not used.
        activity.failureDialog.dismiss();
    }
}
