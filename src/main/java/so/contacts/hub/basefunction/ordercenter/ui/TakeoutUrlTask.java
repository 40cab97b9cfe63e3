/*
 * Reads the user's current address off the main thread. Back on the main thread, it builds the
 * order page URL from that address and opens the page in the detail screen, titled with the order
 * center string.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.os.AsyncTask;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.flight.url.FlightUrls;

class TakeoutUrlTask extends AsyncTask<String, Void, String> {
    
    final YellowPageMyOrderActivity activity;
    
    TakeoutUrlTask(YellowPageMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // The params are unused, and the task is started with none.
        return UserInfoManager.getInstance().getCurrentAddress();
    }
    
    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread, so starting the next page from here is allowed.
        String url = FlightUrls.orderQmcUrl(result);
        ServiceNavigator.startDetailPageWithService(
                activity, 
                activity.getString(R.string.order_mcenter_activity_title), 
                url, 
                0L);
    }
}
