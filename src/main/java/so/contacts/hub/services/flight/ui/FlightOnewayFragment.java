/*
 * Form for a one-way flight search that reads and writes its trip state (cities, departure and
 * return dates) directly on the host QunarFlightTicketActivity. onActivityCreated caches that
 * activity, finds the text views, binds clicks and fills the views from the shared state. onClick
 * starts the city pickers (request codes 0 and 1) or the calendar (code 2), and onActivityResult
 * writes the picks back into both the activity and the views. The confirm and search buttons first
 * require a login; otherwise they start OnewayFetchTask or route to the flight ticket service.
 */
package so.contacts.hub.services.flight.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class FlightOnewayFragment extends BaseFragment implements View.OnClickListener
{
    private View rootView;
    private TextView departureCityText;
    private TextView arrivalCityText;
    private TextView departureDateText;
    private TextView departureWeekdayText;
    /**
     * Host activity; it is only available after onActivityCreated runs, and refreshViews and the
     * click handlers read it without a null check.
     */
    QunarFlightTicketActivity activity;

    public FlightOnewayFragment()
    {
        // reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Every bound view sends its click to onClick in this fragment, which switches on the view id.
     */
    private void bindClickListeners()
    {
    	rootView.findViewById(R.id.left_city_icon).setOnClickListener(this);
    	rootView.findViewById(R.id.right_city_icon).setOnClickListener(this);
    	rootView.findViewById(R.id.reverse_icon).setOnClickListener(this);
    	rootView.findViewById(R.id.rl_departure_date).setOnClickListener(this);
    	rootView.findViewById(R.id.flight_search).setOnClickListener(this);
    	rootView.findViewById(R.id.ll_confim_button).setOnClickListener(this);
    }

    private void findTextViews()
    {
    	departureCityText = (TextView) rootView.findViewById(R.id.tv_departure_city);
    	arrivalCityText = (TextView) rootView.findViewById(R.id.tv_arrival_city);
    	departureDateText = (TextView) rootView.findViewById(R.id.tv_departure_date);
    	departureWeekdayText = (TextView) rootView.findViewById(R.id.tv_departure_weekday);
    }

    /**
     * Runs on the shared thread pool rather than the default serial executor, passing an empty
     * argument array.
     */
    final void fetchData()
    {
        (new OnewayFetchTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Needs the text views and activity already set, so it must be called after onActivityCreated.
     * The month and day each go through DateUtils.formatTwoDigits into the flightMonthAndDay
     * string.
     */
    public void refreshViews()
    {
    	departureCityText.setText(activity.departCity);
    	arrivalCityText.setText(activity.arriveCity);
    	departureDateText.setText(getResources().getString(R.string.flightMonthAndDay, new Object[] {
            DateUtils.formatTwoDigits(activity.departDate.getMonth()), DateUtils.formatTwoDigits(activity.departDate.getDay())
        }));
    	departureWeekdayText.setText(activity.getWeekdayText(activity.departDate));
    }
    
    public void setCityNames(String depart, String arrive){
    	// Returns quietly when called before findTextViews has run, instead of failing on null
    	// views.
    	if(departureCityText == null || arrivalCityText == null){
    		return;
    	}
    	arrivalCityText.setText(arrive);
    	departureCityText.setText(depart);
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // The cast fails with ClassCastException if the fragment is hosted by any other activity.
        activity = (QunarFlightTicketActivity)getActivity();
        findTextViews();
        bindClickListeners();
        refreshViews();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // -1 is Activity.RESULT_OK; cancelled results and results without data are ignored.
        if(intent != null && j == -1)
        {
            if(i == 0)
            {
                String s2 = intent.getStringExtra("cityName");
                activity.departCity = s2;
                departureCityText.setText(s2);
                String s3 = activity.departCity;
                // If the chosen departure is the "select city" placeholder and arrival still shows
                // it too, arrival gets the separate flight_select_arr_city prompt so the two
                // fields differ.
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
                // A single-date pick returns only the "SelectCalendar" extra, which replaces
                // departDate; refreshViews then redraws the date and weekday.
                activity.departDate = (CalendarBean)intent.getSerializableExtra("SelectCalendar");
                refreshViews();
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
		// Reports the click to the GrowingIO agent before any branch runs.
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.ll_confim_button:
			// When logged out, the login is passed a callback built on this fragment and the fetch
			// is skipped for this click.
			if (!AccountManager2.getInstance().isLoggedIn(false)) {
				AccountManager2.getInstance().login(getActivity(), new OnewayFetchLoginCallback(this));
				return;
			}
			fetchData();
			return;
		case R.id.rl_departure_date: {
			Intent intentF = new Intent(resolveContext(), YellowPageCalendarActivity.class);
			// A value of 1 asks the calendar for one date, with the current departure preselected;
			// the result arrives under request code 2.
			intentF.putExtra("CALENDAR_DATE_NUM", 1);
			intentF.putExtra("CALENDAR_DATE_FIRST", activity.departDate);
			intentF.putExtra("CALENDAR_DATE_SELECT_STYLE", 1);
			startActivityForResult(intentF, 2);
			return;
		}
		case R.id.flight_search:
			if (!AccountManager2.getInstance().isLoggedIn(false)) {
				AccountManager2.getInstance().login(getActivity(), new OnewaySearchLoginCallback(this));
				return;
			}
			// Both dates are formatted from their getFormatStr strings and sent with the "oneWay"
			// mode through IntentFactory to the flight ticket service.
			ActionRouter.route(resolveContext(), getString(R.string.service_id_flightticket),
					IntentFactory.create(
							activity.departCity, 
							activity.arriveCity, 
							DateUtils.formatDate(activity.departDate.getFormatStr()), 
							DateUtils.formatDate(activity.returnDate.getFormatStr()), "oneWay",
							null),
					activity.mServiceId);
			return;
		case R.id.right_city_icon:
			Intent rightCityIntent = new Intent(getActivity(), YellowPageCitySelectActivity.class);
			rightCityIntent.putExtra("from", CityConstants.DEFAULT_FROM);
			rightCityIntent.putExtra("show_mode_type", 1);
			// Request code 1 marks the arrival city, matching the branch in onActivityResult.
			startActivityForResult(rightCityIntent, 1);
			return;
		case R.id.left_city_icon:
			Intent leftCityIntent = new Intent(getActivity(), YellowPageCitySelectActivity.class);
			leftCityIntent.putExtra("from", CityConstants.DEFAULT_FROM);
			leftCityIntent.putExtra("show_mode_type", 1);
			startActivityForResult(leftCityIntent, 0);
			return;
		case R.id.reverse_icon:
			// Swaps the displayed texts, then copies them back so the activity's city fields match
			// the views.
			String temp = departureCityText.getText().toString();
			departureCityText.setText(arrivalCityText.getText());
			arrivalCityText.setText(temp);
			activity.departCity = departureCityText.getText().toString();
			activity.arriveCity = arrivalCityText.getText().toString();
			return;
		}
	}

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // one-way flight layout
        rootView = layoutinflater.inflate(2130903192, null);
        return rootView;
    }
}
