package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.os.AsyncTask;

import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;

/** Fetches and stores the user's vouchers off the UI thread, then rebuilds the list. */
class VoucherLoadTask extends AsyncTask<Void, Void, Void> {
	final DiscountVoucherActivity activity;

	VoucherLoadTask(DiscountVoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		VoucherManager.getInstance().cacheVouchers(VoucherManager.getInstance().fetchVoucherList(), false);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.loadVouchers();
	}
}
