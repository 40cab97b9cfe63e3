/*
 * A worker thread asks VoucherManager for the vouchers that fit the activity's goodsIds and
 * couponScope, then posts the result to the UI thread. There it ends the loading dialog and the
 * pull-to-refresh, replaces the activity's voucher list, and shows either the empty view or the
 * refreshed coupons.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.view.View;

import java.util.List;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;

/**
 * Fetches the vouchers usable for the screen's goods and scope off the UI thread, then shows them,
 * or the empty view when there are none.
 */
class LoadThread extends Thread {

    final SelectCouponActivity activity;

    LoadThread(SelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<Voucher> list = VoucherManager.getInstance().fetchAllVouchers(activity.goodsIds, activity.couponScope);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fetch can outlive the screen; a finishing activity's views are left as they
                // are.
                if (activity.isFinishing()) {
                    return;
                }
                activity.dismissLoadingDialog();
                activity.listView.onRefreshComplete();
                activity.vouchers.clear();
                // A null result is handled like an empty one and leads to the empty view.
                if (list != null) {
                    activity.vouchers.addAll(list);
                }
                if (activity.vouchers.isEmpty()) {
                    activity.showEmptyView();
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.refreshCoupons();
                }
            }
        });
    }
}
