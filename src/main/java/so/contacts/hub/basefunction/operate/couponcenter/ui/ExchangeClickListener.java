/*
 * Click handler for the exchange-code button. It first checks the network, then checks that the
 * typed code is non-empty once spaces are removed. Only when both pass does it call
 * submitExchangeCode and log an analytics event; each failed check shows a short toast instead.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;

class ExchangeClickListener implements OnClickListener {
    
    final YellowPageMyCouponActivity activity;
	
	ExchangeClickListener(YellowPageMyCouponActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// replaceAll takes a regex, but a single space matches literally, so " a b " becomes
			// "ab" and an input of spaces only counts as empty.
			String codeStr = activity.codeInput.getText().toString().replaceAll(
					" ", "");
			if (TextUtils.isEmpty(codeStr)) {
				ToastUtil.showShortToast(activity, R.string.yp_coupon_code_error);
			} else {
				activity.submitExchangeCode();
				Analytics.onEvent(activity, "cnt_open_vouchercenter_exchange_sure");
			}
		} else {
			ToastUtil.showShortToast(activity, R.string.network_conn_unavaliable);
		}
	}
}
