package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.os.AsyncTask;

import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;

/** Fetches and stores the user's vouchers off the UI thread, then reloads the history. */
class HistoryLoadTask extends AsyncTask<Void, Void, Void> {
	final DiscountVoucherHistoryActivity activity;

	HistoryLoadTask(DiscountVoucherHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		VoucherManager.getInstance().cacheVouchers(VoucherManager.getInstance().fetchVoucherList(), false);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.loadData();
	}
}
