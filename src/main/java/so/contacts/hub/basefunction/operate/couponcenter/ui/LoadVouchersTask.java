/*
 * Stamps the voucher manager's last sync time and builds the list items through the activity off
 * the UI thread. It then swaps the items into the activity's shared voucher list on the UI thread.
 * A non-empty result is shown at once, followed by loadCoupons(false) and the list's no-more-data
 * state. An empty result calls loadCoupons(true) instead.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.os.AsyncTask;

import java.util.List;

import so.contacts.hub.basefunction.account.LoginCallback;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;

class LoadVouchersTask extends AsyncTask<String, Integer, List<ListItem>>
{

    final YellowPageMyCouponActivity activity;

    protected List<ListItem> loadVouchers(String... params)
    {
        // The time is recorded before the items are built, so it marks the start of this load
        // rather than its end.
        TaskRunner.getInstance().getVoucherManager().lastSyncTime = System.currentTimeMillis();
        return activity.buildCouponItems();
    }

    protected void applyVouchers(List<ListItem> list)
    {
        super.onPostExecute(list);
        // list is read without a null check, so buildCouponItems has to return a list, even an
        // empty one.
        if (list.size() > 0)
        {
            // The activity's list is cleared and refilled in place rather than replaced with a new
            // object.
            activity.vouchers.clear();
            activity.vouchers.addAll(list);
            activity.refreshAdapter();
            activity.showCoupons();
            activity.loadCoupons(false);
            activity.couponList.setHasNoMoreDataState();
        }
        else
        {
            activity.loadCoupons(true);
        }
    }

    @Override
    protected List<ListItem> doInBackground(String... params)
    {
        return loadVouchers(params);
    }

    @Override
    protected void onPostExecute(List<ListItem> list)
    {
        applyVouchers(list);
    }

    @Override
    protected void onPreExecute()
    {
        activity.setLoadingState(false);
    }

    private LoadVouchersTask(YellowPageMyCouponActivity activity)
    {
        super();
        this.activity = activity;
    }

    LoadVouchersTask(YellowPageMyCouponActivity activity, LoginCallback loginCallback)
    {
        this(activity);
    }
}
