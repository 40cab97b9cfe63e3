/*
 * Orders vouchers for the Flow scope by rank. Biz type 1 that meets the minimum spend ranks 2, biz
 * type 0 that meets it ranks 1, and anything else ranks 0; while needRefreshProduct is true, the
 * minimum counts as met. The higher rank comes first, and equal ranks fall back to
 * compareVouchers.
 */
package so.contacts.hub.basefunction.operate.couponcenter.widget;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;

class VoucherPriorityComparator implements Comparator<Voucher>
{

    private int priorityOf(Voucher voucher)
    {
        int i;
        if (voucher.getBizType() == 1
                && (voucher.getMinConsume() <= group.productPrice || group.needRefreshProduct))
            i = 2;
        else
        if (voucher.getBizType() == 0
                && (voucher.getMinConsume() <= group.productPrice || group.needRefreshProduct))
            i = 1;
        else
            i = 0;
        return i;
    }

    public int compareByPriority(Voucher voucher1, Voucher voucher2)
    {
        int i;
        // Ranks run from 0 to 2, so their difference fits easily in an int. For example, ranks 2
        // and 1 give 1 - 2 = -1, so the rank-2 voucher sorts first.
        if (priorityOf(voucher1) > 0 && priorityOf(voucher2) > 0)
        {
            if (priorityOf(voucher1) == priorityOf(voucher2))
                i = group.compareVouchers(voucher1, voucher2);
            else
                i = priorityOf(voucher2) - priorityOf(voucher1);
        }
        else if (priorityOf(voucher1) == priorityOf(voucher2))
            i = group.compareVouchers(voucher1, voucher2);
        else
            i = priorityOf(voucher2) - priorityOf(voucher1);
        return i;
    }

    @Override
    public int compare(Voucher voucher, Voucher voucher1)
    {
        return compareByPriority(voucher, voucher1);
    }

    final CouponViewGroup group;

    VoucherPriorityComparator(CouponViewGroup group)
    {
        super();
        this.group = group;
    }
}
