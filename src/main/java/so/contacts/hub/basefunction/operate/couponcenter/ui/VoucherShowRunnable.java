package so.contacts.hub.basefunction.operate.couponcenter.ui;

/**
 * Runs on the UI thread and calls showCoupon on the loader's activity.
 */
class VoucherShowRunnable implements Runnable {
    
    final VoucherLoader loader;
	
	VoucherShowRunnable(VoucherLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		this.loader.activity.showCoupon();
	}
	
}
