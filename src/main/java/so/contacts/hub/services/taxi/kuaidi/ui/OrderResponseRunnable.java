/*
 * Handles the reply to an order request, as a Runnable that holds the response and the callback
 * that made the request. It first dismisses the progress dialog. It then either opens the
 * wait-for-reply screen with the trip details, or shows a toast with the error text for the code.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.content.Intent;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;
import so.contacts.hub.services.taxi.kuaidi.KuaidiUtils;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiBaseResponse;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderResponse;

class OrderResponseRunnable implements Runnable {
	final KuaidiBaseResponse response;

	final KuaidiRequestCallback host;

	OrderResponseRunnable(KuaidiRequestCallback host, KuaidiBaseResponse response) {
		this.host = host;
		this.response = response;
	}

	@Override
	public void run() {
		host.panel.activity.dismissProgressDialog();
		// The cast comes before the error check, so the response must be a KuaidiOrderResponse
		// even when err_code is not 0.
		KuaidiOrderResponse bean = (KuaidiOrderResponse) response;
		if (response.err_code == 0) {
			AppLogger.debug("KuaidiHomeFragment", "get !!!! getResponseString= " + bean.orderId);

			Intent intent = new Intent(host.panel.activity, TaxiWaitReplyActivity.class);
			intent.putExtra(ApiConstants.fromLat, host.panel.fromLatLng.latitude);
			intent.putExtra(ApiConstants.fromLng, host.panel.fromLatLng.longitude);
			intent.putExtra(ApiConstants.fromAddress, host.panel.marker.getTitle());
			intent.putExtra(ApiConstants.toAddress, host.panel.getDestinationName());
			intent.putExtra(ApiConstants.orderId, bean.orderId);
			// Passes host.orderId, not the response's order id, under the phoneNumber key.
			intent.putExtra(ApiConstants.phoneNumber, host.orderId);
			host.panel.startActivityForResult(intent, 7);

		} else {
			ToastUtil.showToast(host.panel.getSafeContext(),
					KuaidiUtils.getErrorMessage(response.err_code), true);

		}

	}
}
