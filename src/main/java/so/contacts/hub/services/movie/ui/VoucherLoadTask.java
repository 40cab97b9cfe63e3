/*
 * Fetches movie-scope vouchers for the play-list activity and records the start of today as
 * startTime. It then posts message 100 after 100 ms, so that PlayListHandler loads banners and
 * movie detail.
 */
package so.contacts.hub.services.movie.ui;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher.VoucherScope;
import so.contacts.hub.services.movie.util.CinemaUtils;

class VoucherLoadTask implements Runnable {
	final OpenPlayListActivity activity;
	VoucherLoadTask(OpenPlayListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.vouchers = TaskRunner.getInstance()
				.getCouponManager().getVouchers(VoucherScope.Movie, 0);
		activity.startTime = CinemaUtils.getToday().getTimeInMillis();
		activity.handler.sendEmptyMessageDelayed(100, 100L);
	}	
}
