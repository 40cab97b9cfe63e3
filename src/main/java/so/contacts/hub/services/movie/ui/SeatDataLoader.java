/*
 * Runnable that fetches movie-scope vouchers and counts those usable for the current order amount.
 * It then asks the activity's handler to reload seat data.
 */
package so.contacts.hub.services.movie.ui;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher.VoucherScope;
import so.contacts.hub.services.movie.util.CinemaUtils;

/**
 * 数据加载线程
 *
 */
class SeatDataLoader implements Runnable {

    final CinemaSelectSeatActivity activity;

    SeatDataLoader(CinemaSelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.vouchers = TaskRunner.getInstance().getVoucherManager().getVouchers(VoucherScope.Movie, 0);
        activity.selectedCount = CinemaUtils.countUsableVouchers(activity.getOrderAmount(), activity.vouchers);
        // Message 100 makes SeatMessageHandler call loadData(true) after a 100 ms delay, on the
        // handler's thread.
        activity.handler.sendEmptyMessageDelayed(100, 100);
    }
}
