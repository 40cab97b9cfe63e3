/*
 * Reacts to the login flow started from the hotel order screen. Only onSuccess does anything: it
 * creates the order and records an analytics event. Cancel and failure leave the screen as it was.
 */
package so.contacts.hub.services.hotel.ui;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;

class HotelOrderLoginCallback implements LoginCallback {
    final YellowPageHotelOrderActivity activity;

    HotelOrderLoginCallback(YellowPageHotelOrderActivity activity) {
        this.activity = activity;
    }

    public void onCancel() {
    }

    public void onFail(int errCode, String errInfo) {
    }

    public void onSuccess() {
        // Success is checked again against AccountManager2, so no order is created unless the
        // account reports a logged-in user.
        if (AccountManager2.getInstance().isLoggedIn()) {
            activity.createOrder();
            Analytics.onEvent(activity, "cnt_hotel_createorder");
        }
    }
}
