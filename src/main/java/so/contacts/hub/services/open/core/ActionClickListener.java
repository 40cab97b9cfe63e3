/*
 * Click handler that opens the car-info screen on the given cart summary page, then dismisses that
 * page's second confirm dialog.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CartSummaryPage order;

    ActionClickListener(CartSummaryPage order) {
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        order.openCarInfo();
        order.confirmDialog2.dismiss();
    }
}
