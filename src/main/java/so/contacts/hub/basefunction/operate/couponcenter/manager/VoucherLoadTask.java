/*
 * Background task that reads the newest modification time of the stored vouchers, then posts a
 * coupon-list request carrying it as mTime and leaves the response to the given RequestListener.
 */
package so.contacts.hub.basefunction.operate.couponcenter.manager;

import android.os.AsyncTask;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.net.CouponApi;

class VoucherLoadTask extends AsyncTask<Long, Void, Long> {
	final VoucherManager owner;
	final RequestListener callback;

	VoucherLoadTask(VoucherManager voucherManager, RequestListener requestListener) {
		owner = voucherManager;
		callback = requestListener;
	}

	@Override
	protected Long doInBackground(Long... params) {
		return TaskRunner.getInstance().getVoucherDb().getLatestMTime();
	}

	/**
	 * Runs on the main thread after doInBackground; the request is sent asynchronously, so this
	 * method returns at once.
	 */
	@Override
	protected void onPostExecute(Long timestamp) {
		NoParamsRequest params = owner.buildRequestParams(timestamp);
		HttpClientFactory.getDefault().postParamsAsync(CouponApi.couponListAltUrl,
				params, callback);
	}

}
