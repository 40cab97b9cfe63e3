/*
 * On a connectivity-change broadcast, re-runs the price query when a network is available and the
 * fragment's currentPhone is still empty. AskPriceTask sets currentPhone after a query returns
 * products.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.utils.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
    final ChargeTelephoneBaseFragment fragment;

    NetworkChangeReceiver(final ChargeTelephoneBaseFragment ctx) {
        fragment = ctx;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            AppLogger.info("ChargeTelephoneFragment", "network is changed!");
            if (NetworkUtils.isNetworkAvailable(fragment.activity) && TextUtils.isEmpty
                    (fragment.currentPhone)) {
                AppLogger.info("ChargeTelephoneFragment", "network is changed and need request phone price...");
                // The number is read from the field when the broadcast arrives, not when the
                // earlier query ran, and it may still contain formatting spaces.
                fragment.queryPhone(fragment.phoneInput.getText().toString());
            }
        }
    }
}
