/*
 * Handles connectivity broadcasts for a BillInputFragment. When a network is available and the
 * fragment's account passes its validity check, it builds a WEGUserBean from the product id and
 * typed account and reruns the bill query, so the bill is requested again once connectivity
 * returns.
 */
package so.contacts.hub.services.charge.water.electricity.gas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WEGUserBean;

class NetworkChangeReceiver extends BroadcastReceiver {
	private final BillInputFragment fragment;

	NetworkChangeReceiver(BillInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action delivered to this receiver is ignored.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			AppLogger.info(BillInputFragment.TAG, "network is changed!");
			if (NetworkUtils.isNetworkAvailable(this.fragment.context)) {
				AppLogger.info(BillInputFragment.TAG,
						"network is changed and need request phone price...");
				if (this.fragment.isAccountValid()) {
					WEGUserBean bean = new WEGUserBean();
					bean.setProid(this.fragment.productId);
					bean.setAccount(this.fragment.accountInput.getText().toString());
					BillInputFragment.queryBill(this.fragment, bean);
				}
			}
		}
	}
}
