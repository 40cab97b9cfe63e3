/*
 * Loads a voucher by id through TaskRunner's voucher DAO and posts it to the fragment's handler as
 * message 8201. ChargeHandler then stores it as selectedVoucher and rebinds the coupon view.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.os.Message;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;

class VoucherFetchTask implements Runnable {
    final long voucherId;
    final ChargeTelephoneBaseFragment fragment;

    VoucherFetchTask(final ChargeTelephoneBaseFragment ctx, long discountId) {
        fragment = ctx;
        voucherId = discountId;
    }

    @Override
    public void run() {
        Voucher selectedDiscount = TaskRunner.getInstance().getVoucherDao().getVoucherById(voucherId);
        Message msg = fragment.handler.obtainMessage();
        msg.obj = selectedDiscount;
        msg.what = 8201;
        fragment.handler.sendMessage(msg);
    }
}
