/*
 * Login callback for the search entry of FlightSearchFragment: after a successful login it opens
 * the same one-way flight list page that a logged-in user reaches directly. Cancel and failure do
 * nothing, leaving the user on the search screen.
 */
package so.contacts.hub.services.flight.ui;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.flight.url.FlightUrls;

class OneWayLoginCallback implements LoginCallback {
    final FlightSearchFragment searchFragment;
    OneWayLoginCallback(FlightSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onSuccess() {
        // Rechecks the login state and that the fragment is still attached, since getString and
        // the host fields are only usable while it has an activity.
        if (AccountManager2.getInstance().isLoggedIn() && null != searchFragment.getActivity()) {
            ServiceNavigator.startDetailPageWithService(searchFragment.getSafeContext(),
                searchFragment.getString(R.string.flight_ct),
                FlightUrls.flightListUrl(searchFragment.host.fromCity, 
                        searchFragment.host.toCity,
                        DateUtils.parseDate(searchFragment.host.departDate.toString()), 
                        DateUtils.parseDate(searchFragment.host.returnDate.toString()),
                        "oneWay", null),
                        searchFragment.host.serviceId);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFail(int error, String msg) {
    }
}
