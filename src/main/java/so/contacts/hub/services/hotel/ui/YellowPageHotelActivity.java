/*
 * Hotel search screen holding the chosen city, stay dates, price and star options and keyword. It
 * hands UI work to YellowPageHotelActivityHandler through message codes. onCreate sets a stay of
 * today to tomorrow and the stored city, then asks for a location. The city picker and the
 * calendar report back through onActivityResult. The search button copies the grid choices into
 * priceRange and star before posting its message. Most fields are package-private, within reach of
 * the handler and listeners constructed with this.
 */
package so.contacts.hub.services.hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Calendar;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.city.ui.YellowPageCitySelectActivity;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.widget.calendar.YellowPageCalendarActivity;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;

/**
 * 酒店搜索: 城市, 入住/离店日期, 价格, 星级和关键字, 查询后进入酒店列表
 */
public class YellowPageHotelActivity extends BaseActivity implements View.OnClickListener, LocationListener {

    /**
     * The two request codes let onActivityResult tell the city picker's result from the
     * calendar's.
     */
    private static final int REQUEST_CITY = 1;
    private static final int REQUEST_DATE = 2;

    /**
     * Every assignment in this class sets cityId equal to cityName, so the city is identified by
     * its name.
     */
    String cityName, cityId, locatedCityName;
    /**
     * Last located position, 0 until onLocationChanged runs.
     */
    double latitude, longitude;
    /**
     * Filled from priceValues and starValues only when search is tapped; empty strings until then.
     */
    String priceRange = "", star = "";
    TextView cityText;
    EditText keywordEdit;
    private TextView comeDateText, leaveDateText;
    CalendarBean comeDateBean, leaveDateBean;
    /**
     * Grid positions that both start at 0, so the first entry of each values array is used if the
     * user picks nothing.
     */
    int firstListSelected, secondListSelected;
    OptionAdapter firstListAdapter, secondListAdapter;
    ErrorView errorView;
    /**
     * Indexed by grid position, so each values array must line up with its names array. Otherwise
     * search sends the wrong value or throws ArrayIndexOutOfBoundsException.
     */
    private String[] priceValues, starValues;
    /**
     * Created during field initialisation, so it exists before onCreate posts its first message.
     */
    Handler handler = new YellowPageHotelActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page_hotel);
        setTitle(R.string.hotel_title);
        cityText = (TextView) findViewById(R.id.hotel_city);
        comeDateText = (TextView) findViewById(R.id.hotel_come_date);
        leaveDateText = (TextView) findViewById(R.id.hotel_leave_date);
        keywordEdit = (EditText) findViewById(R.id.hotel_keyword);
        errorView = new ErrorView(findViewById(R.id.hotel_error_layout));
        findViewById(R.id.hotel_error_retry).setOnClickListener(new HotelRetryClickListener(this));
        cityText.setOnClickListener(this);
        comeDateText.setOnClickListener(this);
        leaveDateText.setOnClickListener(this);
        findViewById(R.id.hotel_search).setOnClickListener(this);

        priceValues = getResources().getStringArray(R.array.hotel_price_values);
        starValues = getResources().getStringArray(R.array.hotel_star_values);
        GridView priceGrid = (GridView) findViewById(R.id.hotel_price_grid);
        firstListAdapter = new OptionAdapter(this, getResources().getStringArray(R.array.hotel_price_names));
        priceGrid.setAdapter(firstListAdapter);
        priceGrid.setOnItemClickListener(new HotelListItemClickListener(this));
        GridView starGrid = (GridView) findViewById(R.id.hotel_star_grid);
        secondListAdapter = new OptionAdapter(this, getResources().getStringArray(R.array.hotel_star_names));
        starGrid.setAdapter(secondListAdapter);
        starGrid.setOnItemClickListener(new HotelSecondItemClickListener(this));

        // The default stay is today to tomorrow, and add carries over: a check-in on 31 January
        // gives a check-out on 1 February.
        Calendar c = Calendar.getInstance();
        comeDateBean = toBean(c);
        c.add(Calendar.DAY_OF_MONTH, 1);
        leaveDateBean = toBean(c);
        refreshDateView();

        // The stored target city comes first; location fills the city only while this is empty.
        cityName = CityPrefs.getTargetCityName();
        cityId = cityName;
        handler.sendEmptyMessage(8193);
        reloadData();
    }

    private static CalendarBean toBean(Calendar c) {
        CalendarBean bean = new CalendarBean();
        bean.setYear(c.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so January is stored as 1.
        bean.setMonth(c.get(Calendar.MONTH) + 1);
        bean.setDay(c.get(Calendar.DAY_OF_MONTH));
        return bean;
    }

    /** Locates the user: the located city is the default, and its position goes with its searches. */
    void reloadData() {
        LocationManager.getInstance().requestLocation(this, this);
    }

    @Override
    public void onLocationChanged(LocationInfo location) {
        // locatedCityName and the position are always updated, but the chosen city is replaced
        // only when empty. A city picked by the user is therefore not overwritten by a later fix.
        locatedCityName = CityPrefs.stripCitySuffix(location.city);
        latitude = location.latitude;
        longitude = location.longitude;
        if (TextUtils.isEmpty(cityName)) {
            cityName = locatedCityName;
            cityId = cityName;
            handler.sendEmptyMessage(8193);
        }
    }

    @Override
    public void onLocationFailed() {
        // With a city already set, a failed fix is ignored; the error view shows only when there
        // is no city at all.
        if (TextUtils.isEmpty(cityName)) {
            errorView.show();
        }
    }

    /** Opens the calendar for the stay, starting from the given check-in day. */
    void showORderHotelCalendarDlg(CalendarBean c) {
        // A two-date calendar, seeded with the given check-in and the current check-out.
        Intent intent = new Intent(this, YellowPageCalendarActivity.class);
        intent.putExtra("CALENDAR_DATE_NUM", 2);
        intent.putExtra("CALENDAR_DATE_FIRST", c);
        intent.putExtra("CALENDAR_DATE_SECOND", leaveDateBean);
        startActivityForResult(intent, REQUEST_DATE);
    }

    /** The check-out day chosen in the calendar. */
    void returnList(CalendarBean leaveBean) {
        // A null choice keeps the old check-out. Nothing is redrawn here, so refreshDateView must
        // follow for the screen to match.
        if (leaveBean != null) {
            leaveDateBean = leaveBean;
        }
    }

    /**
     * Both labels come from the beans, so this must run after either date changes.
     */
    void refreshDateView() {
        comeDateText.setText(comeDateBean.getFormatStr());
        leaveDateText.setText(leaveDateBean.getFormatStr());
    }

    /** Opens the city picker. */
    void startIntent() {
        startActivityForResult(new Intent(this, YellowPageCitySelectActivity.class), REQUEST_CITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves all state untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // An empty city name from the picker is ignored, leaving the city and error view as they
        // were.
        if (requestCode == REQUEST_CITY && !TextUtils.isEmpty(data.getStringExtra("cityName"))) {
            cityName = data.getStringExtra("cityName");
            cityId = cityName;
            errorView.hide();
            handler.sendEmptyMessage(8193);
        } else if (requestCode == REQUEST_DATE && data.getSerializableExtra("SelectCalendarIn") != null) {
            // The check-in is stored at once. The check-out travels as the message obj, which may
            // be null, and returnList keeps the old date for null.
            comeDateBean = (CalendarBean) data.getSerializableExtra("SelectCalendarIn");
            handler.sendMessage(Message.obtain(handler, 8195, data.getSerializableExtra("SelectCalendarOut")));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hotel_city) {
            handler.sendEmptyMessage(8196);
        } else if (id == R.id.hotel_come_date || id == R.id.hotel_leave_date) {
            // Both date fields open the same calendar flow, seeded with the current check-in.
            handler.sendMessage(Message.obtain(handler, 8194, comeDateBean));
        } else if (id == R.id.hotel_search) {
            // Values are read at tap time; for example, with price position 2 chosen, priceRange
            // becomes priceValues[2].
            priceRange = priceValues[firstListSelected];
            star = starValues[secondListSelected];
            handler.sendEmptyMessage(8197);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the location request started by reloadData before the activity goes away.
        LocationManager.getInstance().stopLocating();
        super.onDestroy();
    }

    /** 价格/星级选项, 选中项高亮 */
    static class OptionAdapter extends ArrayAdapter<String> {
        /**
         * Starts at 0, so the first option looks selected. setSelectedPosition does not refresh
         * the grid, so a redraw is needed to show a change.
         */
        private int selectedPosition;

        OptionAdapter(Context context, String[] items) {
            super(context, R.layout.hotel_option_item, items);
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Recycled views have their selected state reset on every call, so only the current
            // position looks selected.
            view.setSelected(position == selectedPosition);
            return view;
        }
    }

    /** 定位失败且无城市时的提示 */
    static class ErrorView {
        /**
         * The error layout, toggled between VISIBLE and GONE so that it takes no space when
         * hidden.
         */
        private final View view;

        ErrorView(View view) {
            this.view = view;
        }

        void show() {
            view.setVisibility(View.VISIBLE);
        }

        void hide() {
            view.setVisibility(View.GONE);
        }
    }
}
