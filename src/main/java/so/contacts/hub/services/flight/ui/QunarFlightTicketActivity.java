/*
 * Flight booking screen with two tabs, search and booking, that owns the trip state the search tab
 * reads and writes: fromCity, toCity and the departure and return CalendarBeans. onCreate wires
 * three header buttons, then seeds the defaults, including the weekday names that parseCalendar
 * needs. Tab switches refresh the selected fragment. The header buttons open fare-trend, bargain
 * and flight-status pages built by FlightUrls from the current cities.
 */
package so.contacts.hub.services.flight.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity;
import so.contacts.hub.services.flight.url.FlightUrls;

/**
 * 机票订票首页
 */
public class QunarFlightTicketActivity extends YellowPageIndicatorFragmentActivity
        implements View.OnClickListener {

    FlightSearchFragment searchFragment;
    FlightTicketFragment listFragment;

    // data
    String fromCity = "";
    String toCity = "";
    /**
     * Package-private so FlightSearchFragment and its helper classes can read and replace them
     * directly; initTabs sets them to tomorrow and the day after, leaving either null when
     * DateUtils yields an empty string.
     */
    CalendarBean departDate;
    CalendarBean returnDate;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabsForLargeScreen();
        initTabs();
        AppLogger.info(getClass().getSimpleName(), "SpeedLog oncreate end=" + System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setupTabsForLargeScreen() {
        findViewById(R.id.fragment_flight_btn_price).setOnClickListener(this);
        findViewById(R.id.fragment_flight_btn_bargain).setOnClickListener(this);
        findViewById(R.id.fragment_flight_bcn_status).setOnClickListener(this);
    }

    private void initTabs() {
        // The default route comes from string resources; weekNames must be loaded before
        // parseCalendar, which indexes into it.
        fromCity = getString(R.string.city_shanghai);
        toCity = getString(R.string.city_beijing);
        weekNames = getResources().getStringArray(R.array.str_week_work);

        String tomorrow = DateUtils.getTomorrow();
        if (!TextUtils.isEmpty(tomorrow)) {
            // The weekday index is DateUtils.getDayOfWeek() minus one; parseCalendar drops it when
            // it falls outside 0 to 6.
            departDate = parseCalendar(tomorrow, DateUtils.getDayOfWeek() - 1);
        }
        String afterTomorrow = DateUtils.getNextDayString(tomorrow);
        if (!TextUtils.isEmpty(afterTomorrow)) {
            returnDate = parseCalendar(afterTomorrow, DateUtils.getWeekIndex(afterTomorrow));
        }

        new DefaultCityLoadTask(this).execute();
    }

    /**
     * Weekday names from R.array.str_week_work, indexed 0 to 6 by parseCalendar.
     */
    private String[] weekNames;

    /**
     * Returns the CalendarBean's stored weekday unless the date is 0, 1 or 2 days from today,
     * where a today, tomorrow or day-after-tomorrow resource string replaces it; for example, a
     * date two days ahead yields after_tomorrow_week.
     */
    public String weekLabel(CalendarBean departDate) {
        String week = departDate.getWeekInfo();
        long days = DateUtils.daysBetweenDates(DateUtils.getToday(), departDate.toString());
        if (days == 0) {
            week = getResources().getString(R.string.today_week);
        } else if (days == 1) {
            week = getResources().getString(R.string.tomorrow_week);
        } else if (days == 2) {
            week = getResources().getString(R.string.after_tomorrow_week);
        }
        return week;
    }

    /**
     * Splits on dashes and fills year, month and day only when exactly three parts appear. A
     * non-numeric part stops parsing there and the error is swallowed, so later fields stay unset.
     * A new CalendarBean is returned in every case, with a weekday name only when week is 0 to 6;
     * week 7 or -1 leaves it without one.
     */
    public CalendarBean parseCalendar(String calendarString, int week) {
        CalendarBean calendar = null;
        String[] numbers = calendarString.split("-");
        if (numbers == null) {
            return calendar;
        } else {
            calendar = new CalendarBean();
            if (numbers.length == 3) {
                try {
                    calendar.setYear(Integer.parseInt(numbers[0]));
                    calendar.setMonth(Integer.parseInt(numbers[1]));
                    calendar.setDay(Integer.parseInt(numbers[2]));
                } catch (Exception e) {
                }
            }
            if (week >= 0 && week < 7) {
                calendar.setWeekInfo(weekNames[week]);
            }
            return calendar;
        }
    }

    @Override
    protected int addTabs(List<TabInfo> tabs) {
        int tabIndex = 0;
        // Tab ids are assigned in order, 0 for search and 1 for booking, matching the ids switched
        // on in onTabSelected; currentPosition is returned as computed in onPrepareContent.
        tabs.add(new TabInfo(this, tabIndex++, getString(R.string.search_flight),
                FlightSearchFragment.class));
        tabs.add(new TabInfo(this, tabIndex++, getString(R.string.book_flight),
                FlightTicketFragment.class));
        return currentPosition;
    }

    @Override
    protected void onPrepareContent() {
        super.onPrepareContent();
        // 确定默认选项
        currentPosition = this.intent.getIntExtra("tab", 0);
        if (currentPosition == 1) {
            currentPosition = 0;
        } else {
            currentPosition = 1;
        }
    }

    @Override
    protected void onTabSelected(int position, Fragment fragment) {
        // Switches on the tab id rather than the position; a null fragment is skipped.
        int tabId = tabs.get(position).getTabId();
        switch (tabId) {
            case 0:
                if (fragment != null) {
                    ((FlightSearchFragment) fragment).refreshViews();
                }
                break;
            case 1:
                if (fragment != null) {
                    ((FlightTicketFragment) fragment).refreshViews();
                }
                break;
        }
    }

    @Override
    protected void onFragmentCreated(int position, Fragment fragment) {
        // Any position other than 0 is cast to FlightTicketFragment.
        if (position == 0) {
            searchFragment = (FlightSearchFragment) fragment;
        } else {
            listFragment = (FlightTicketFragment) fragment;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flight_itinerary_index;
    }

    @Override
    public void onClick(View v) {
        // Each button opens a web page with the same title and serviceId; the bargain and
        // price-trend pages use the cities current at click time, including swaps made on the
        // search tab.
        switch (v.getId()) {
            case R.id.fragment_flight_bcn_status:

                ServiceNavigator.startDetailPageWithService(
                    QunarFlightTicketActivity.this,
                    getString(R.string.flight_ct),
                    FlightUrls.statusIndexUrl(), serviceId);
                break;
            case R.id.fragment_flight_btn_bargain:

                ServiceNavigator.startDetailPageWithService(
                    QunarFlightTicketActivity.this,
                    getString(R.string.flight_ct),
                    FlightUrls.bargainUrl(fromCity, toCity), serviceId);

                break;
            case R.id.fragment_flight_btn_price:

                ServiceNavigator.startDetailPageWithService(
                    QunarFlightTicketActivity.this,
                    getString(R.string.flight_ct),
                    FlightUrls.priceTrendUrl(fromCity, toCity), serviceId);
                break;
        }

    }

}
