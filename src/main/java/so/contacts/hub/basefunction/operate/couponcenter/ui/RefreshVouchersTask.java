/*
 * Fetches the voucher list from VoucherManager off the UI thread, caches it, and has the activity
 * rebuild its list items. Back on the UI thread, it ends the list's refresh state and shows the
 * new items. If nothing came back and no items are held, it shows the empty state.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.os.AsyncTask;

import java.util.List;

import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;

class RefreshVouchersTask extends AsyncTask<String, Integer, List<ListItem>>
{
    final YellowPageMyCouponActivity activity;
    /**
     * Set at construction. It decides both whether onPreExecute enters the loading state and
     * whether applyVouchers refreshes the adapter.
     */
    private boolean showProgress = false;

    public RefreshVouchersTask(YellowPageMyCouponActivity activity, boolean showProgress)
    {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    protected List<ListItem> loadVouchers(String... params)
    {
        List<Voucher> vouchers = VoucherManager.getInstance().fetchVoucherList();
        // The fetched vouchers are cached, with false as the flag, before buildCouponItems runs.
        VoucherManager.getInstance().cacheVouchers(vouchers, false);
        return activity.buildCouponItems();
    }

    protected void applyVouchers(List<ListItem> list)
    {
        activity.couponList.onRefreshComplete();
        // A null result keeps the items already held; the empty state appears only when none are
        // held.
        if (list != null)
        {
            activity.vouchers.clear();
            activity.vouchers.addAll(list);
            activity.showCoupons();
        }
        else if (activity.vouchers.size() <= 0)
        {
            activity.showEmpty();
        }

        // The adapter is refreshed here only for a run that was started with showProgress.
        if (showProgress)
        {
            activity.refreshAdapter();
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
        if (showProgress)
        {
            activity.setLoadingState(false);
        }
    }

}
