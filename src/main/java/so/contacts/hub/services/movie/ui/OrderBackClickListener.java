/*
 * Closes the exit dialog and finishes the order screen. When an order number already exists, it
 * first returns RESULT_OK to the caller with an isRefreshUI extra of true.
 */
package so.contacts.hub.services.movie.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class OrderBackClickListener implements View.OnClickListener {
    final CinemaCreateOrderActivity activity;

    OrderBackClickListener(CinemaCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitDialog.dismiss();
        if (this.activity.hasOrderNo()) {
            Intent intent = new Intent();
            intent.putExtra("isRefreshUI", true);
            this.activity.setResult(Activity.RESULT_OK, intent);
        }
        this.activity.finish();
    }
}
