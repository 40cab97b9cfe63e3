/*
 * Background task behind the order entry: it fetches a string from
 * UserInfoManager.getCurrentAddress off the main thread. Back on the main thread, it opens the
 * order page with that string as the mobile parameter of FlightUrls.orderQmcUrl.
 */
package so.contacts.hub.services.flight.ui;

import android.os.AsyncTask;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.flight.url.FlightUrls;

class UserTokenTask extends AsyncTask<String, Integer, String> {

    final FlightSearchFragment searchFragment;
    UserTokenTask(FlightSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    protected String doInBackground(String... params) {
        return UserInfoManager.getInstance().getCurrentAddress();
    }

    @Override
    protected void onPostExecute(String s) {
        openOrder(s);
    }

    protected void openOrder(String token) {
        // Skipped if the fragment lost its activity while the fetch ran, since getString and the
        // host would then be unavailable.
        if (null != searchFragment.getActivity()) {
            ServiceNavigator.startDetailPageWithService(searchFragment.getSafeContext(),
                    searchFragment.getString(R.string.flight_ct), FlightUrls.orderQmcUrl(token), searchFragment.host.serviceId);
        }
    }

}
