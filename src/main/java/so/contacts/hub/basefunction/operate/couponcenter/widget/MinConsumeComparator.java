/*
 * Orders vouchers for every scope other than Flow. When price checks are on and either voucher
 * needs more than productPrice, the lower minConsume comes first, and ties go to the earlier end
 * time. Otherwise it uses compareVouchers, which puts the larger amount first and then the earlier
 * end time. For example, at price 100, minimums of 200 and 150 put the 150 voucher first.
 */
package so.contacts.hub.basefunction.operate.couponcenter.widget;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;

class MinConsumeComparator implements Comparator<Voucher>
{

    public int compareByMinConsume(Voucher voucher1, Voucher voucher2)
    {
        int i;
        if ((voucher1.getMinConsume() > group.productPrice || voucher2.getMinConsume() > group.productPrice)
                && !group.needRefreshProduct)
            if (voucher1.getMinConsume() == voucher2.getMinConsume())
                i = group.compareLong(voucher1.getEndTime(), voucher2.getEndTime());
            else
                i = group.compareLong(voucher1.getMinConsume(), voucher2.getMinConsume());
        else
            i = group.compareVouchers(voucher1, voucher2);
        return i;
    }

    @Override
    public int compare(Voucher voucher1, Voucher voucher2)
    {
        return compareByMinConsume(voucher1, voucher2);
    }

    final CouponViewGroup group;

    MinConsumeComparator(CouponViewGroup group)
    {
        super();
        this.group = group;
    }
}
