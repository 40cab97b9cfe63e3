/*
 * Sorts checkout voucher rows by Voucher amount, highest first, then by end time, earliest first.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherItem;

/**
 * Larger amount first; equal amounts put the one ending sooner first.
 */
class VoucherComparator implements Comparator<VoucherItem> {

    final SelectCouponActivity activity;

    VoucherComparator(SelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(VoucherItem item1, VoucherItem item2) {
        Voucher v1 = item1.getVoucher();
        Voucher v2 = item2.getVoucher();
        if (v1.getAmount() != v2.getAmount()) {
            // For amounts 10 and 5, v2 is not larger, so the result is -1 and 10 comes first.
            return v2.getAmount() > v1.getAmount() ? 1 : -1;
        }
        // With equal amounts, end time 100 sorts before 200.
        return Long.compare(v1.getEndTime(), v2.getEndTime());
    }
}
