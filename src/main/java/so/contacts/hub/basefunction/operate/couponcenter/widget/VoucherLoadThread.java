/*
 * Worker thread that reloads a CouponViewGroup's vouchers. It empties the list, joins voucherIds
 * with commas and fetches every voucher for that id string and the group's scope. It then appends
 * the results and posts message 257, so RefreshHandler re-runs the selection on the main thread.
 * For example, ids a, b and c are sent as "a,b,c".
 */
package so.contacts.hub.basefunction.operate.couponcenter.widget;

import java.util.List;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;

class VoucherLoadThread extends Thread
{

    @Override
    public void run()
    {
        super.run();
        group.vouchers.clear();

        StringBuffer vouchersStr = new StringBuffer("");
        for (int i = 0; i < group.voucherIds.size(); ++i)
        {
            vouchersStr.append(group.voucherIds.get(i));
            if (i != group.voucherIds.size() - 1)
            {
                vouchersStr.append(",");
            }
        }
        List<Voucher> list = VoucherManager.getInstance().fetchAllVouchers(vouchersStr.toString(),
                group.scope.value());
        group.vouchers.addAll(list);

        // After release the handler is null, and then no selection pass is scheduled.
        if (group.refreshHandler != null)
            group.refreshHandler.sendEmptyMessage(257);
    }

    final CouponViewGroup group;

    private VoucherLoadThread(CouponViewGroup group)
    {
        super();
        this.group = group;
    }

    VoucherLoadThread(CouponViewGroup couponviewgroup, RefreshHandler refreshhandler)
    {
        this(couponviewgroup);
    }
}
