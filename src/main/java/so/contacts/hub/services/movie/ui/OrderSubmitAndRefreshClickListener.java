/*
 * Handles the back dialog button that dismisses the dialog and then calls confirmAndPay on the
 * ticket order activity; CreateOrderTask also calls confirmAndPay after an order is created.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;

class OrderSubmitAndRefreshClickListener implements View.OnClickListener {

    final CommticketCreateOrderActivity activity;

    OrderSubmitAndRefreshClickListener(CommticketCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls dismiss() on backDialog first, then recreates the order.
        activity.backDialog.dismiss();
        activity.confirmAndPay();
    }
}
