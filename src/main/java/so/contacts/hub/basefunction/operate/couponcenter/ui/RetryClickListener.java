/*
 * Shows the loading dialog before calling onRefresh on the SelectCouponActivity, so the wait is
 * visible from the moment of the tap.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Loads the vouchers again from the empty view.
 */
class RetryClickListener implements OnClickListener {

    final SelectCouponActivity activity;

    RetryClickListener(SelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog();
        activity.onRefresh();
    }
}
