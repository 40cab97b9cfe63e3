/*
 * Handles a tap in the coupon dialog: row 0 means no voucher, and row n means vouchers.get(n - 1).
 * A voucher that fails isUsable gets a toast and leaves the dialog open. With mutexEnabled, a
 * voucher whose isMutex is non-zero is refused and the previous row is checked again. An accepted
 * choice closes the dialog, stores the row as selectedIndex and redraws the row.
 */
package so.contacts.hub.basefunction.operate.couponcenter.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.utils.ToastUtil;

class VoucherItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int clickIndex, long id)
    {
        // A row past the end is clamped to the last voucher; for example, index 7 with 5 vouchers
        // becomes 5, which is vouchers.get(4).
        if (clickIndex > group.vouchers.size())
            clickIndex = group.vouchers.size();
        if (group.vouchers == null
                || clickIndex <= 0
                || group.isUsable(group.vouchers.get(clickIndex - 1)))
        {
            if (clickIndex == 0)
            {
                group.currentVoucher = null;
            }
            else
            {
                Voucher clickVoucher = group.vouchers.get(clickIndex - 1);
                if (group.mutexEnabled)
                {
                    if (clickVoucher.getIsMutex() != 0)
                    {
                        // 选了互斥的了，不予处理
                        group.dialog.getListView().setItemChecked(group.selectedIndex, true);
                        Toast.makeText(group.getContext(), R.string.coupon_selected_mutex,
                                Toast.LENGTH_SHORT).show();
                        // Returning here keeps the dialog open and leaves the earlier choice in
                        // place.
                        return;
                    }
                    else
                    {
                        // 选了非互斥的
                        group.currentVoucher = clickVoucher;
                    }
                }
                else
                {
                    group.currentVoucher = group.vouchers.get(clickIndex - 1);
                }
            }
            group.dialog.dismiss();
            group.selectedIndex = clickIndex;
            // updateView also hands the new choice to the group's VoucherCallback.
            group.updateView(true);
        }
        else
        {
            ToastUtil.showShortToast(group.activity, R.string.coupon_text_unusable);
        }
    }

    final CouponViewGroup group;

    VoucherItemClickListener(CouponViewGroup group)
    {
        super();
        this.group = group;
    }
}
