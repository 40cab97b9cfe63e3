package so.contacts.hub.services.movie.ui;

import android.view.View;

class OrderSubmitClickListener implements View.OnClickListener {

    final CommticketCreateOrderActivity activity;

    OrderSubmitClickListener(CommticketCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to dismiss() on the activity's backDialog; nothing else happens.
        activity.backDialog.dismiss();
    }
}
