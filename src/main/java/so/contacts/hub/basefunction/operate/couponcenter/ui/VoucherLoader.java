/*
 * Background Runnable that fills the detail activity's voucher field by couponId. It reads the
 * local voucher database first and calls VoucherManager only when that returns null. It then posts
 * VoucherShowRunnable to the UI thread so that showCoupon runs there.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;

class VoucherLoader implements Runnable {
    
    final YellowPageCouponDetailActivity activity;
	
	VoucherLoader(YellowPageCouponDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.voucher = TaskRunner.getInstance().getVoucherDb().getVoucherById(activity.couponId);
		if(activity.voucher == null) {
			activity.voucher = VoucherManager.getInstance().fetchVoucherById(activity.couponId);
		}
		activity.runOnUiThread(new VoucherShowRunnable(this));
	}
	
}
