/*
 * Loads the current address from UserInfoManager on a background thread, then opens the order page
 * that FlightUrls.orderQmcUrl builds from it. FlightTicketFragment.startOrderTask runs it on the
 * thread pool, either directly or from a login callback.
 */
package so.contacts.hub.services.flight.ui;

import android.os.AsyncTask;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.flight.url.FlightUrls;

class UserCityTask extends AsyncTask<String, Void, String> {
	final FlightTicketFragment fragment;
	
	UserCityTask(FlightTicketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... params) {
    	return loadCurrentAddress(params);
	}

	protected String loadCurrentAddress(String... params) {
	    return UserInfoManager.getInstance().getCurrentAddress();
    }

	@Override
	protected void onPostExecute(String userId) {
    	// The userId parameter holds the string that getCurrentAddress returned.
    	openOrderUrl(userId);
	}

	protected void openOrderUrl(String userId) {
	    // Skipped if the fragment detached while the address was loading.
	    if (fragment.getActivity() != null) {
			ServiceNavigator.startDetailPageWithService(fragment.getSafeContext(), 
					fragment.getString(R.string.qunar_flight_search_result_title_tip),  
					FlightUrls.orderQmcUrl(userId), 
					fragment.ticketActivity.serviceId);
		}
    }
}
