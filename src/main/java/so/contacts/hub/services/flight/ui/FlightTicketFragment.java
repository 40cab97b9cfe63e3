/*
 * Drives the round-trip flight search form: it shows the departure and arrival cities and the two
 * dates held in the hosting QunarFlightTicketActivity, and lets the user change them. onCreateView
 * inflates the layout, then onActivityCreated looks up the views, binds the clicks and fills the
 * views, in that order since each step needs the one before. City and date taps open picker
 * screens with request codes 0, 1 and 2, and onActivityResult writes their results back into both
 * the activity and the views. Search and order taps need a logged-in account; otherwise a login
 * callback repeats the action once login succeeds.
 */
package so.contacts.hub.services.flight.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.city.data.CityConstants;
import so.contacts.hub.basefunction.city.ui.YellowPageCitySelectActivity;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.widget.calendar.YellowPageCalendarActivity;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.flight.url.FlightUrls;

public class FlightTicketFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Host activity whose fromCity, toCity, departDate, returnDate and serviceId are the form's
	 * state; set in onActivityCreated and null before it.
	 */
	QunarFlightTicketActivity ticketActivity;
	/**
	 * UIs
	 */
	private View rootView;
	private TextView fromText;
	private TextView toText;
	private TextView departDateText;
	private TextView departWeekText;
	private TextView returnDateText;
	private TextView returnWeekText;

	/**
	 * Needs rootView, which onCreateView sets.
	 */
	private void findViews() {
		fromText = (TextView) rootView.findViewById(R.id.from_text);
		toText = (TextView) rootView.findViewById(R.id.to_text);
		departDateText = (TextView) rootView.findViewById(R.id.depart_date);
		departWeekText = (TextView) rootView.findViewById(R.id.depart_week);
		returnDateText = (TextView) rootView.findViewById(R.id.return_date);
		returnWeekText = (TextView) rootView.findViewById(R.id.return_week);
	}
	
	private void bindClicks() {
		rootView.findViewById(R.id.from_layout).setOnClickListener(this);
		rootView.findViewById(R.id.to_layout).setOnClickListener(this);
		rootView.findViewById(R.id.swap_button).setOnClickListener(this);
		rootView.findViewById(R.id.date_layout).setOnClickListener(this);
		rootView.findViewById(R.id.submit_button).setOnClickListener(this);
		rootView.findViewById(R.id.order_button).setOnClickListener(this);
	}
	
	/**
	 * Package-private so RefreshAfterLoginCallback can start it after login; the thread-pool
	 * executor lets the task run beside other AsyncTasks instead of queuing on the default serial
	 * executor.
	 */
	final void startOrderTask() {
		new UserCityTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public void setCities(String from, String to) {
		// Before findViews has run these views are null and the call does nothing; the cities
		// still reach the screen when refreshViews reads them from the activity.
		if (departWeekText != null && returnWeekText != null) {
			fromText.setText(from);
			toText.setText(to);
		}
	}
	
	public void refreshViews() {
		fromText.setText(ticketActivity.fromCity);
		toText.setText(ticketActivity.toCity);
		// Shows month and day as two digits each in the qunar_date format, so month 3 and day 7
		// become 03 and 07.
		departDateText.setText(getResources().getString(R.string.qunar_date, DateUtils.formatTwoDigits(ticketActivity.departDate.getMonth()), DateUtils.formatTwoDigits(ticketActivity.departDate.getDay())));
		departWeekText.setText(ticketActivity.weekLabel(ticketActivity.departDate));
		
		// 返程日期不晚于出发日期时，改为出发日期的下一天
		if (ticketActivity.departDate.compareTo(ticketActivity.returnDate) >= 0) {
			// The next day is computed from the departure date's string form; if that yields an
			// empty string, the return date is left as it is.
			String nextDay = DateUtils.getNextDayString(ticketActivity.departDate.toString());
			if (!TextUtils.isEmpty(nextDay)) {
				ticketActivity.returnDate = ticketActivity.parseCalendar(nextDay, DateUtils.getWeekIndex(nextDay));
			}
		}
		// Written after the correction above, so the shown return date is later than departure
		// unless the next day could not be computed.
		returnDateText.setText(getResources().getString(R.string.qunar_date, DateUtils.formatTwoDigits(ticketActivity.returnDate.getMonth()), DateUtils.formatTwoDigits(ticketActivity.returnDate.getDay())));
		returnWeekText.setText(ticketActivity.weekLabel(ticketActivity.returnDate));
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the hosting activity to be a QunarFlightTicketActivity.
		ticketActivity = (QunarFlightTicketActivity)getActivity();

		findViews();
		bindClicks();
		refreshViews();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and results with no data change nothing.
		if (data == null || resultCode != Activity.RESULT_OK) {
			return;
		}
		
		// Codes 0, 1 and 2 match the ones used by fromLayoutClicked, toLayoutClicked and
		// dateLayoutClicked.
		if (requestCode == 0) {
			String from = data.getStringExtra("cityName");
			ticketActivity.fromCity = from;
			fromText.setText(from);
			// If both cities now show the failure text, arrival is switched to addrs_default so
			// the two differ.
			if (from.equals(getString(R.string.get_address_fail)) && toText.getText().toString().equals(getString(R.string.get_address_fail))) {
				String secondCity = getString(R.string.addrs_default);
				ticketActivity.toCity = secondCity;
				toText.setText(secondCity);
			}
		} else if (requestCode == 1) {
			String to = data.getStringExtra("cityName");
			ticketActivity.toCity = to;
			toText.setText(to);
		} else if (requestCode == 2) {
			// Both dates are replaced, then refreshViews moves the return date past departure if
			// needed.
			ticketActivity.departDate = (CalendarBean) data.getSerializableExtra("SelectCalendarIn");
			ticketActivity.returnDate = (CalendarBean) data.getSerializableExtra("SelectCalendarOut");
			refreshViews();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.from_layout:
			fromLayoutClicked();
			break;
		case R.id.to_layout:
			toLayoutClicked();
			break;
		case R.id.swap_button:
			swapButtonClicked();
			break;
		case R.id.date_layout:
			dateLayoutClicked();
			break;
		case R.id.submit_button:
			submitClicked();
			break;
		case R.id.order_button:
			orderClicked();
			break;
		}
	}
	
	private void fromLayoutClicked() {
		Intent i = new Intent(getActivity(), YellowPageCitySelectActivity.class);
		// Both city pickers send the same extras and differ only in request code.
		i.putExtra("from", CityConstants.DEFAULT_VALUE);
		i.putExtra("show_mode_type", 1);
		startActivityForResult(i, 0);
	}
	
	private void toLayoutClicked() {
		Intent i = new Intent(getActivity(), YellowPageCitySelectActivity.class);
		i.putExtra("from", CityConstants.DEFAULT_VALUE);
		i.putExtra("show_mode_type", 1);
		startActivityForResult(i, 1);
	}
	
	private void swapButtonClicked() {
		// Swaps through the text views, then copies them back into the activity so the fields and
		// the screen agree.
		String temp = fromText.getText().toString();
		fromText.setText(toText.getText());
		toText.setText(temp);
		
		ticketActivity.fromCity = fromText.getText().toString();
		ticketActivity.toCity = toText.getText().toString();
	}
	
	private void dateLayoutClicked() {
		Intent i = new Intent(getSafeContext(), YellowPageCalendarActivity.class);
		// Asks the calendar for two dates, seeded with the current departure and return dates.
		i.putExtra("CALENDAR_DATE_NUM", 2);
		i.putExtra("CALENDAR_DATE_FIRST", ticketActivity.departDate);
		i.putExtra("CALENDAR_DATE_SECOND", ticketActivity.returnDate);
		i.putExtra("CALENDAR_DATE_SELECT_STYLE", 1);
		startActivityForResult(i, 2);
	}
	
	private void submitClicked() {
		// When not logged in, login is started with SubmitAfterLoginCallback, which runs the same
		// search on success, and nothing else happens now.
		if (!AccountManager2.getInstance().isLoggedIn()) {
			AccountManager2.getInstance().login(getActivity(), new SubmitAfterLoginCallback(this));
			return;
		}
		
		// Opens the round-trip result list for the current cities and dates, under the activity's
		// serviceId.
		ServiceNavigator.startDetailPageWithService(getSafeContext(),
                getString(R.string.qunar_flight_search_result_title_tip),
                FlightUrls.flightListUrl(ticketActivity.fromCity, 
                						ticketActivity.toCity, 
                						DateUtils.parseDate(ticketActivity.departDate.toString()),
                						DateUtils.parseDate(ticketActivity.returnDate.toString()),
        								"roundWay", null), ticketActivity.serviceId);
		
	}
	
	private void orderClicked() {
		// Same login gate as search; RefreshAfterLoginCallback starts the order task once login
		// succeeds.
		if (!AccountManager2.getInstance().isLoggedIn()) {
			AccountManager2.getInstance().login(getActivity(), new RefreshAfterLoginCallback(this));
			return;
		}
		
		startOrderTask();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; onActivityCreated later reads its views from this rootView.
		rootView = inflater.inflate(R.layout.fragment_qunar_flight_ticket_search, null);
		return rootView;
	}
}
