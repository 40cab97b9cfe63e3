/*
 * Form for a round-trip flight search that shares trip state (cities, departure and return dates)
 * with the host QunarFlightTicketActivity. After onActivityCreated caches the activity and finds
 * the views, refreshViews draws both dates and keeps the return date after the departure date.
 * onClick opens the city pickers (request codes 0 and 1) or a two-date calendar (code 2), and
 * onActivityResult stores each pick in the activity and the views. The confirm and search buttons
 * are gated on login; otherwise they start RoundFetchTask or route to the flight ticket service in
 * "roundWay" mode.
 */
package so.contacts.hub.services.flight.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.city.constant.CityConstants;
import so.contacts.hub.basefunction.city.ui.YellowPageCitySelectActivity;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.widget.calendar.YellowPageCalendarActivity;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.services.baseservices.router.ActionRouter;
import so.contacts.hub.services.flight.util.IntentFactory;

public class FlightRoundFragment extends BaseFragment implements View.OnClickListener
{
    private View rootView;
    private TextView departureCityText;
    private TextView arrivalCityText;
    private TextView departureDateText;
    private TextView departureWeekdayText;
    private TextView returnDateText;
    private TextView returnWeekdayText;
    /**
     * Host activity that owns the trip fields; it is set in onActivityCreated and read without a
     * null check by refreshViews and the click handlers.
     */
    QunarFlightTicketActivity activity;

    public FlightRoundFragment()
    {
        // reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    private void bindClickListeners()
    {
    	rootView.findViewById(R.id.left_city_icon).setOnClickListener(this);
    	rootView.findViewById(R.id.right_city_icon).setOnClickListener(this);
    	rootView.findViewById(R.id.reverse_icon).setOnClickListener(this);
    	rootView.findViewById(R.id.ll_pick_date).setOnClickListener(this);
    	rootView.findViewById(R.id.flight_search).setOnClickListener(this);
    	rootView.findViewById(R.id.ll_confim_button).setOnClickListener(this);
    }

    private void findTextViews()
    {
    	departureCityText = (TextView) rootView.findViewById(R.id.tv_departure_city);
    	arrivalCityText = (TextView) rootView.findViewById(R.id.tv_arrival_city);
    	departureDateText = (TextView) rootView.findViewById(R.id.tv_departure_date);
    	departureWeekdayText = (TextView) rootView.findViewById(R.id.tv_departure_weekday);
    	returnDateText = (TextView) rootView.findViewById(R.id.tv_return_date);
    	returnWeekdayText = (TextView) rootView.findViewById(R.id.tv_return_weekday);
    }

    /**
     * Executes on the shared thread pool with an empty argument array.
     */
    final void fetchData()
    {
        (new RoundFetchTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public void refreshViews()
    {
    	departureCityText.setText(activity.departCity);
    	arrivalCityText.setText(activity.arriveCity);
    	departureDateText.setText(getResources().getString(R.string.flightMonthAndDay, new Object[] {
            DateUtils.formatTwoDigits(activity.departDate.getMonth()), DateUtils.formatTwoDigits(activity.departDate.getDay())
        }));
    	departureWeekdayText.setText(activity.getWeekdayText(activity.departDate));
    	// When the return date is not after the departure, compareTo gives 0 or more. For example,
    	// equal dates give 0, so the return moves to the day after departure.
    	if(activity.departDate.compareTo(activity.returnDate) >= 0)
    	{
            String s = DateUtils.getNextDayString(activity.departDate.getFormatStr());
            // If no next-day string comes back, the old return date is kept and drawn unchanged.
            if(!TextUtils.isEmpty(s))
            {
            	// The new bean is built from the next-day string together with its week index, so
            	// the weekday text below matches.
            	activity.returnDate = activity.createCalendarBean(s, DateUtils.getWeekIndex(s));
            }
    	}
    	returnDateText.setText(getResources().getString(R.string.flightMonthAndDay, new Object[] {
            DateUtils.formatTwoDigits(activity.returnDate.getMonth()), DateUtils.formatTwoDigits(activity.returnDate.getDay())
        }));
        returnWeekdayText.setText(activity.getWeekdayText(activity.returnDate));
    }
    
    public void setCityNames(String depart, String arrive){
    	// findTextViews assigns all six views together, so non-null weekday views mean the city
    	// views are set too.
    	if(departureWeekdayText == null || returnWeekdayText == null){
    		return;
    	}
    	departureCityText.setText(depart);
    	arrivalCityText.setText(arrive);
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Must come before refreshViews, which reads every trip field from this activity.
        activity = (QunarFlightTicketActivity)getActivity();
        findTextViews();
        bindClickListeners();
        refreshViews();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Only RESULT_OK (-1) results that carry data are applied.
        if(intent != null && j == -1)
        {
            if(i == 0)
            {
                String s2 = intent.getStringExtra("cityName");
                activity.departCity = s2;
                departureCityText.setText(s2);
                String s3 = activity.departCity;
                // When both fields would show the "select city" placeholder, arrival gets the
                // flight_select_arr_city prompt instead.
                if(s3.equals(getString(R.string.flight_select_city)) && arrivalCityText.getText().toString().equals(getString(R.string.flight_select_city)))
                {
                    String s4 = getString(R.string.flight_select_arr_city);
                    activity.arriveCity = s4;
                    arrivalCityText.setText(s4);
                }
            } else
            if(i == 1)
            {
                String s = intent.getStringExtra("cityName");
                activity.arriveCity = s;
                arrivalCityText.setText(s);
            } else
            if(i == 2)
            {
                // The calendar returns both ends of the range as separate extras; refreshViews
                // then repairs a return date that is not after the departure.
                activity.departDate = (CalendarBean)intent.getSerializableExtra("SelectCalendarIn");
                activity.returnDate = (CalendarBean)intent.getSerializableExtra("SelectCalendarOut");
                refreshViews();
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
		// Passes the click to the GrowingIO agent first.
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.ll_confim_button:
			// A logged-out user is sent to login with a callback built on this fragment, and
			// nothing is fetched on this click.
			if (!AccountManager2.getInstance().isLoggedIn(false)) {
				AccountManager2.getInstance().login(getActivity(), new RoundFetchLoginCallback(this));
				return;
			}
			fetchData();
			return;
		case R.id.flight_search:
			if (!AccountManager2.getInstance().isLoggedIn(false)) {
				AccountManager2.getInstance().login(getActivity(), new RoundSearchLoginCallback(this));
				return;
			}
			// Routes with both formatted dates and the "roundWay" mode; the two city strings are
			// read as they stand, placeholders included.
			ActionRouter.route(resolveContext(), getString(R.string.service_id_flightticket), 
					IntentFactory.create(
							activity.departCity, 
							activity.arriveCity, 
							DateUtils.formatDate(activity.departDate.getFormatStr()), 
							DateUtils.formatDate(activity.returnDate.getFormatStr()), "roundWay",
							null), 
					activity.mServiceId);
			return;
		case R.id.ll_pick_date: {
			Intent intent = new Intent(resolveContext(), YellowPageCalendarActivity.class);
			// A value of 2 asks for a date range, preselecting the current departure and return
			// dates.
			intent.putExtra("CALENDAR_DATE_NUM", 2);
			intent.putExtra("CALENDAR_DATE_FIRST", activity.departDate);
			intent.putExtra("CALENDAR_DATE_SECOND", activity.returnDate);
			intent.putExtra("CALENDAR_DATE_SELECT_STYLE", 1);
			// Request code 2 matches the date branch in onActivityResult.
			startActivityForResult(intent, 2);
			return;
		}
		case R.id.right_city_icon: {
			Intent rightCityIntent = new Intent(getActivity(), YellowPageCitySelectActivity.class);
			rightCityIntent.putExtra("from", CityConstants.DEFAULT_FROM);
			rightCityIntent.putExtra("show_mode_type", 1);
			startActivityForResult(rightCityIntent, 1);
			return;
		}
		case R.id.left_city_icon: {
			Intent leftCityIntent = new Intent(getActivity(), YellowPageCitySelectActivity.class);
			leftCityIntent.putExtra("from", CityConstants.DEFAULT_FROM);
			leftCityIntent.putExtra("show_mode_type", 1);
			// Request code 0 marks the departure city.
			startActivityForResult(leftCityIntent, 0);
			return;
		}
		case R.id.reverse_icon: {
			// Swaps the city texts on screen, then writes both back to the activity so its state
			// follows the views.
			String temp = departureCityText.getText().toString();
			departureCityText.setText(arrivalCityText.getText());
			arrivalCityText.setText(temp);
			activity.departCity = departureCityText.getText().toString();
			activity.arriveCity = arrivalCityText.getText().toString();
			return;
		}
		}
	}

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Unlike the one-way form, this inflates by named resource; the result backs every later
        // findViewById.
        rootView = layoutinflater.inflate(R.layout.flight_round_trip_fragment, null);
        return rootView;
    }
}
