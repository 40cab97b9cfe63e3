/*
 * Resumes the flight search after a login started from the search button. On success it opens the
 * same round-trip result page that FlightTicketFragment.submitClicked opens. It reads the cities,
 * dates and serviceId from the fragment's host activity at that moment. Cancel and failure do
 * nothing.
 */
package so.contacts.hub.services.flight.ui;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.flight.url.FlightUrls;

class SubmitAfterLoginCallback implements LoginCallback {
	final FlightTicketFragment fragment;
	
	SubmitAfterLoginCallback(FlightTicketFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess() {
		// Skipped if login did not take or the fragment has detached, since the host activity's
		// fields are read next.
		if (AccountManager2.getInstance().isLoggedIn() && fragment.getActivity() != null) {
			ServiceNavigator.startDetailPageWithService(fragment.getSafeContext(),
	                fragment.getString(R.string.qunar_flight_search_result_title_tip),
	                FlightUrls.flightListUrl(fragment.ticketActivity.fromCity, 
	                						fragment.ticketActivity.toCity, 
	                						DateUtils.parseDate(fragment.ticketActivity.departDate.toString()), 
	                						DateUtils.parseDate(fragment.ticketActivity.returnDate.toString()),
	        								"roundWay", null), fragment.ticketActivity.serviceId);
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFail(int code, String msg) {
	}
}
