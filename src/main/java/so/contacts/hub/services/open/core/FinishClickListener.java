/*
 * Click handler that finishes the activity held by the given cart summary page.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CartSummaryPage order;

    FinishClickListener(CartSummaryPage order) {
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        order.activity.finish();
    }
}
