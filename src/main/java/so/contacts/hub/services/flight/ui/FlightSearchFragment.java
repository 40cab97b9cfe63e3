/*
 * Search tab of the flight screen: shows and edits the trip stored on the host
 * QunarFlightTicketActivity and opens flight pages built by FlightUrls. Departure and arrival
 * cities come back from a city picker and the departure day from a calendar. Each result is routed
 * by request code through onActivityResult into the host's fields and the text views. The search
 * and order entries require login; when logged out they start login with a callback that resumes
 * the same action afterwards. onCreateView must run before onActivityCreated, which casts the host
 * and wires the views.
 */
package so.contacts.hub.services.flight.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

/**
 * 搜索栏
 */
public class FlightSearchFragment extends BaseFragment implements View.OnClickListener {

    private View mainView;

    private TextView flightFromText;
    private TextView flightToText;
    private TextView flightFromDate;
    private TextView flightReturnDate;

    /**
     * Shared trip state lives on the host, not in this fragment; the cast assumes the fragment is
     * only hosted by QunarFlightTicketActivity.
     */
    QunarFlightTicketActivity host;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       
        host = (QunarFlightTicketActivity)getActivity();
        // Order matters: views must be found before clicks are bound and texts refreshed, and
        // refreshViews needs host.departDate to be set already.
        findViews();
        bindClicks();
        refreshViews();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_flight_index, null);

        return mainView;
    }

    /**
     * Both city rows open the picker, the swap row exchanges the cities and the date row opens the
     * calendar; every tap goes to onClick.
     */
    private void bindClicks() {
        // 城市选择与交换
        mainView.findViewById(R.id.rl_qunar_flight_depart_part).setOnClickListener(this);
        mainView.findViewById(R.id.ll_qunar_city_to_det).setOnClickListener(this);
        mainView.findViewById(R.id.ll_qunar_currency_change_det).setOnClickListener(this);
        
        //日期选择
        mainView.findViewById(R.id.rl_qunar_flight_depart_date).setOnClickListener(this);
        
        //底部入口
        mainView.findViewById(R.id.rl_qunar_flight_bottom_order).setOnClickListener(this);
        mainView.findViewById(R.id.rl_qunar_flight_bottom_part).setOnClickListener(this);
       
    }

    private void findViews() {
        flightFromText = (TextView) mainView.findViewById(R.id.tv_qunar_city_from_det);
        flightToText = (TextView) mainView.findViewById(R.id.tv_qunar_city_to_det);
        flightFromDate = (TextView) mainView.findViewById(R.id.tv_qunar_flight_depart_date_det);
        flightReturnDate = (TextView) mainView.findViewById(R.id.tv_qunar_flight_return_date_det);
    }

    @Override
    public void onClick(View v) {

        // Request codes tell the pickers apart in onActivityResult: 0 for the departure city, 1
        // for the arrival city, 2 for the departure date.
        switch (v.getId()) {
            case R.id.rl_qunar_flight_depart_part:

                Intent intent = new Intent(getActivity(), YellowPageCitySelectActivity.class);
                intent.putExtra("from", CityConstants.DEFAULT_VALUE);
                intent.putExtra("show_mode_type", 1);
                this.startActivityForResult(intent, 0);
                break;

            case R.id.ll_qunar_city_to_det:
                intent = new Intent(getActivity(), YellowPageCitySelectActivity.class);
                intent.putExtra("from", CityConstants.DEFAULT_VALUE);
                intent.putExtra("show_mode_type", 1);
                this.startActivityForResult(intent, 1);
                break;

            // Swaps the two texts through a temporary, then reads them back into the host so later
            // URLs use the swapped cities.
            case R.id.ll_qunar_currency_change_det:
                String cityOne = flightFromText.getText().toString();
                flightFromText.setText(flightToText.getText());
                flightToText.setText(cityOne);
                host.fromCity = flightFromText.getText().toString();
                host.toCity = flightToText.getText().toString();
                break;
            case R.id.rl_qunar_flight_depart_date:
                // Asks the calendar for one date with the current departure date preselected; the
                // result arrives as request 2.
                intent = new Intent(getSafeContext(), YellowPageCalendarActivity.class);	
                intent.putExtra("CALENDAR_DATE_NUM", 1);	
                intent.putExtra("CALENDAR_DATE_FIRST", host.departDate);	
                intent.putExtra("CALENDAR_DATE_SELECT_STYLE",1);
                this.startActivityForResult(intent, 2);
                break;
               
            case R.id.rl_qunar_flight_bottom_order: // 订单
                if (!AccountManager2.getInstance().isLoggedIn()) {
                    AccountManager2.getInstance().login(getActivity(), new OrderLoginCallback(this));
                } else {
                    startOrderTask();
                }

                break;
            case R.id.rl_qunar_flight_bottom_part: // 查询
                if (!AccountManager2.getInstance().isLoggedIn()) {
                    AccountManager2.getInstance().login(getActivity(), new OneWayLoginCallback(this));
                } else {
                    // Builds a one-way list URL from the host's cities and its departure and
                    // return CalendarBeans, which are converted to Date through their string form;
                    // no filter is passed.
                    ServiceNavigator.startDetailPageWithService(getSafeContext(),
                        getString(R.string.flight_ct),
                        FlightUrls.flightListUrl(host.fromCity, host.toCity,
                            DateUtils.parseDate(host.departDate.toString()), DateUtils.parseDate(host.returnDate.toString()),
                            "oneWay", null), host.serviceId);
                }
                
                break;
            default:
                break;
        }
    }

    final void startOrderTask() {

        // Runs on the shared thread pool rather than AsyncTask's default serial executor, so it is
        // not queued behind other serial tasks.
        new UserTokenTask(FlightSearchFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies host state into the views: month and day are padded to two digits for the departure
     * text, and the second date view shows the weekLabel result for the departure date.
     */
    public void refreshViews() {
        flightFromText.setText(host.fromCity);
        flightToText.setText(host.toCity);
        
        flightFromDate.setText(this.getResources().getString(R.string.str_depart_date, DateUtils.formatTwoDigits(host.departDate.getMonth()), DateUtils.formatTwoDigits(host.departDate.getDay())));
        flightReturnDate.setText(host.weekLabel(host.departDate));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Nothing changes when the picker returns no intent, and results other than RESULT_OK are
        // ignored below.
        if (intent == null)
        	return;
        // 选择城市或日期后的返回
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                String cityName = intent.getStringExtra("cityName");
                host.fromCity = cityName;
                flightFromText.setText(cityName);
                // Picking the Beijing string as departure while the arrival text is also Beijing
                // resets the arrival to the city_all string, so both sides never show Beijing
                // together.
                if (cityName.equals(getString(R.string.city_beijing))
                        && flightToText.getText().toString()
                                .equals(getString(R.string.city_beijing))) {
                    host.toCity = getString(R.string.city_all);
                    flightToText.setText(host.toCity);
                }
            } else if (requestCode == 1) {
                String cityName = intent.getStringExtra("cityName");
                host.toCity = cityName;
                flightToText.setText(cityName);
            } else if (requestCode == 2) {
                
                // Only the departure date changes; refreshViews redraws both date texts from it.
                host.departDate = (CalendarBean) intent.getSerializableExtra("SelectCalendar");
                refreshViews();
                
            } 
        }

    }

    /**
     * Updates only the two texts, not host.fromCity or host.toCity, and does nothing until
     * findViews has located both views.
     */
    public void setCities(String fromCity, String toCity) {
        if (flightFromText != null && flightToText != null) {
            flightToText.setText(toCity);
            flightFromText.setText(fromCity);
        }
    }

}
