package so.contacts.hub.basefunction.homepage;

import java.util.List;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;

class CouponLoadTask implements Runnable {

    final HomeFragment homeFragment;

    CouponLoadTask(HomeFragment hf) {
        homeFragment = hf;
    }

    @Override
    public void run() {
        // The account is refreshed first. Then the voucher list is fetched and cached with
        // flag true. CouponRefreshTask runs the same steps.
        AccountManager2.getInstance().refresh();
        List<Voucher> voucherList = VoucherManager.getInstance()
                .fetchVoucherList();

        VoucherManager.getInstance().cacheVouchers(voucherList, true);
    }
}
