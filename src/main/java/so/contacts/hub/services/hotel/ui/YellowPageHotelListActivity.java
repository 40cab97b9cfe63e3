/*
 * Lists the hotels of one city page by page, using the dates, location and filters passed in
 * clickParam. Each query is a HotelQueryTask that copies the current filter state, sends a
 * GetHotelList XML request and, on a non-empty reply, appends the page to hotelList and posts
 * messages to HotelListHandler. Changing any of the four spinner filters or the search keywords
 * clears the list and restarts at page 1, and scrolling to the end fetches the next page while
 * page is below totalPage. Starting a query cancels the one before it.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlero.depend.theme.customstyle.CustomSpinner;
import com.lorlero.depend.theme.customstyle.OnActionListener;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.hotel.adapter.HotelListAdapter;
import so.contacts.hub.services.hotel.bean.TC_HotelBean;
import so.contacts.hub.services.hotel.bean.TC_Request_HotelList;
import so.contacts.hub.services.hotel.bean.TC_Response_HotelList;
import so.contacts.hub.services.hotel.bean.XmlRequest;
import so.contacts.hub.services.hotel.net.HotelApiActions;
import so.contacts.hub.services.hotel.net.HotelApiClient;
import so.contacts.hub.services.hotel.net.HotelApiConfig;

/**
 * 酒店列表: 城区/星级/距离/价格筛选, 关键字搜索, 滑到底部加载下一页
 */
public class YellowPageHotelListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, TextView.OnEditorActionListener {

    /**
     * Rows asked per page; the reply's totalPage is counted in pages of this size.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * star and priceRange are read only once to preselect filters; later queries use the selected
     * indexes, while keywords is replaced from the search box.
     */
    String cityId, cityName, comeDate, leaveDate, clientIp, keywords, priceRange, star;
    double latitude, longitude;
    /**
     * The adapter is built on this same list, so it is cleared and appended to in place.
     */
    final List<TC_HotelBean> hotelList = new ArrayList<TC_HotelBean>();
    ListView hotelListView;
    View emptyLayout;
    TextView emptyTextView;
    EditText searchInput;
    HotelListAdapter hotelAdapter;
    /**
     * Set to 1 (county), 2 (star), 3 (distance) or 4 (price) by the handle methods below when a
     * filter list opens.
     */
    int currentFilterType;
    CustomSpinner countyFilterText, starLevelFilterText, distanceFilterText, priceFilterText;
    /**
     * Index 0 of each filter means no restriction: no county, no radius, and the first entry of
     * the star and price value arrays.
     */
    int selectedCountyIndex, selectedStarLevelIndex, selectedDistanceIndex, selectedPriceIndex;
    /**
     * Parallel lists: the id at index i belongs to the name at index i, and index 0 is the
     * all-areas entry.
     */
    final List<Object> countyIds = new ArrayList<Object>();
    final List<String> countyNames = new ArrayList<String>();
    /**
     * Display names; the value arrays below hold what is sent, at the same index.
     */
    String[] starLevels, distances, prices;
    private String[] starValues, distanceValues, priceValues;
    private View footerView;
    /**
     * page is the number of the last page appended, 0 until a reply arrives; totalPage comes from
     * the last non-empty reply.
     */
    private int page, totalPage = 1;
    private HotelQueryTask queryTask;
    Handler handler = new HotelListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page_hotel_list);
        cityId = clickParam.getStringExtra("cityid");
        cityName = clickParam.getStringExtra("CityName");
        comeDate = clickParam.getStringExtra("comedate");
        leaveDate = clickParam.getStringExtra("leavedate");
        clientIp = clickParam.getStringExtra("ClintIp");
        latitude = clickParam.getDoubleExtra("Latitude", 0d);
        longitude = clickParam.getDoubleExtra("Longitude", 0d);
        priceRange = clickParam.getStringExtra("priceRange");
        star = clickParam.getStringExtra("star");
        keywords = clickParam.getStringExtra("keywords");
        setTitle(cityName);

        starLevels = getResources().getStringArray(R.array.hotel_star_names);
        starValues = getResources().getStringArray(R.array.hotel_star_values);
        distances = getResources().getStringArray(R.array.hotel_distance_names);
        distanceValues = getResources().getStringArray(R.array.hotel_distance_values);
        prices = getResources().getStringArray(R.array.hotel_price_names);
        priceValues = getResources().getStringArray(R.array.hotel_price_values);
        // indexOf returns -1 for a missing or unknown value, and Math.max turns that into 0, the
        // no-filter entry.
        selectedStarLevelIndex = Math.max(0, java.util.Arrays.asList(starValues).indexOf(star));
        selectedPriceIndex = Math.max(0, java.util.Arrays.asList(priceValues).indexOf(priceRange));
        countyNames.add(getString(R.string.result_filter_first_txt));
        // Boxed Integer 0 for the all-areas entry; it is never sent, since index 0 leaves countyId
        // null.
        countyIds.add(0);

        searchInput = (EditText) findViewById(R.id.hotel_search_input);
        searchInput.setText(keywords);
        searchInput.setOnEditorActionListener(this);
        hotelListView = (ListView) findViewById(R.id.hotel_list);
        emptyLayout = findViewById(R.id.hotel_empty_layout);
        emptyTextView = (TextView) findViewById(R.id.hotel_empty_text);
        footerView = getLayoutInflater().inflate(R.layout.hotel_list_footer, null);
        // Non-selectable footer used as the loading row, shown and hidden by setRefreshing; its
        // position lies past hotelList, which onItemClick checks.
        hotelListView.addFooterView(footerView, null, false);
        hotelAdapter = new HotelListAdapter(this, hotelList, new ImageLoaderBuilder(this).build());
        hotelListView.setAdapter(hotelAdapter);
        hotelListView.setOnItemClickListener(this);
        hotelListView.setOnScrollListener(this);

        View shadow = findViewById(R.id.hotel_filter_shadow);
        FilterSelectListener selectListener = new FilterSelectListener(this);
        countyFilterText = setupFilter(R.id.hotel_filter_county, new HotelListActionOne(this), selectListener, shadow);
        starLevelFilterText = setupFilter(R.id.hotel_filter_star, new HotelListActionTwo(this), selectListener, shadow);
        distanceFilterText = setupFilter(R.id.hotel_filter_distance, new HotelListActionThree(this), selectListener, shadow);
        priceFilterText = setupFilter(R.id.hotel_filter_price, new HotelListActionFour(this), selectListener, shadow);
        // Shows a preselected filter on its spinner; index 0 keeps the spinner's own label.
        if (selectedStarLevelIndex > 0) starLevelFilterText.setText(starLevels[selectedStarLevelIndex]);
        if (selectedPriceIndex > 0) priceFilterText.setText(prices[selectedPriceIndex]);

        // The county list and the first page are loaded independently of each other.
        new CountyListTask(this).execute();
        loadPage(1);
    }

    private CustomSpinner setupFilter(int id, OnActionListener action, FilterSelectListener listener, View shadow) {
        CustomSpinner spinner = (CustomSpinner) findViewById(id);
        spinner.setup(listener, shadow);
        // The spinner calls the action listener's onAction when it is tapped.
        spinner.setOnClickAndShow(action::onAction);
        return spinner;
    }

    void handleFirstFilterAction() {
        currentFilterType = 1;
        // Converted to an array on every open, so counties added after startup appear.
        countyFilterText.showItems(countyNames.toArray(new String[0]), selectedCountyIndex);
    }

    void handleSecondFilterAction() {
        currentFilterType = 2;
        starLevelFilterText.showItems(starLevels, selectedStarLevelIndex);
    }

    void handleThirdFilterAction() {
        currentFilterType = 3;
        distanceFilterText.showItems(distances, selectedDistanceIndex);
    }

    void handleFourthFilterAction() {
        currentFilterType = 4;
        priceFilterText.showItems(prices, selectedPriceIndex);
    }

    /** A filter changed: close its list and query again from the first page. */
    void onFilterChanged() {
        // Every spinner is dismissed, whichever one changed.
        countyFilterText.dismiss();
        starLevelFilterText.dismiss();
        distanceFilterText.dismiss();
        priceFilterText.dismiss();
        // Clearing first means the next reply's addAll starts a fresh list instead of adding to
        // old results.
        hotelList.clear();
        hotelAdapter.setHotels(hotelList);
        loadPage(1);
    }

    private void loadPage(int p) {
        // Offline: message 626 goes to the handler, and no query is started or cancelled.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(626);
            return;
        }
        // A running query is cancelled so that a slower old reply can't append its rows after a
        // filter change.
        if (queryTask != null) {
            queryTask.cancel(true);
        }
        setRefreshing(true);
        queryTask = new HotelQueryTask(p);
        queryTask.execute();
    }

    void setRefreshing(boolean refreshing) {
        footerView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    void refreshHotelList() {
        hotelAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action takes the trimmed text as the new keywords and restarts from page 1.
        keywords = searchInput.getText().toString().trim();
        onFilterChanged();
        // ClearFocusRunnable runs later on the UI thread through post.
        searchInput.post(new ClearFocusRunnable(this));
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the list, such as the footer row, are ignored.
        if (position >= hotelList.size()) {
            return;
        }
        TC_HotelBean hotel = hotelList.get(position);
        // Passes the hotel under the extra names that YellowPageHotelDetailActivity reads from
        // clickParam.
        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageHotelDetailActivity.class.getName());
        action.getParams().putExtra("hotelid", hotel.getHotelId());
        action.getParams().putExtra("hotelimg", hotel.getImg());
        action.getParams().putExtra("HotelName", hotel.getHotelName());
        action.getParams().putExtra("HotelAddress", hotel.getAddress());
        action.getParams().putExtra("HotelMarkNum", hotel.getMarkNum());
        action.getParams().putExtra("StarRatedName", hotel.getStarRatedName());
        action.getParams().putExtra("CityName", cityName);
        action.getParams().putExtra("comedate", comeDate);
        action.getParams().putExtra("leavedate", leaveDate);
        ServiceNavigator.doClickActionWithFlags(this, action);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // onScroll fires often; only a finished task or none counts as idle, so reaching the end
        // asks for one page at a time.
        boolean idle = queryTask == null || queryTask.getStatus() == AsyncTask.Status.FINISHED;
        // Loads the next page once the last visible row reaches the total (footer included): with
        // 40 hotels, page 2 of 5, rows 30 to 40 visible gives 30 + 11 >= 41, so page 3 loads.
        if (idle && !hotelList.isEmpty() && first + visible >= total && page < totalPage) {
            loadPage(page + 1);
        }
    }

    @Override
    protected void onDestroy() {
        if (queryTask != null) {
            queryTask.cancel(true);
        }
        super.onDestroy();
    }

    /** The query for one page, with the filters shown (at first those chosen on the search page). */
    private class HotelQueryTask extends AsyncTask<Void, Void, TC_Response_HotelList> {
        private final TC_Request_HotelList request = new TC_Request_HotelList();

        /**
         * Copies the filter state when built, so later changes don't alter a query already
         * running.
         */
        HotelQueryTask(int p) {
            request.cityId = cityId;
            request.comeDate = comeDate;
            request.leaveDate = leaveDate;
            request.clientIp = clientIp;
            request.keywords = keywords;
            // Index 0 is the all-areas entry and sends null; any other index sends its county id
            // as a string.
            request.countyId = selectedCountyIndex > 0 ? String.valueOf(countyIds.get(selectedCountyIndex)) : null;
            request.starRatedId = starValues[selectedStarLevelIndex];
            request.priceRange = priceValues[selectedPriceIndex];
            // Location and radius are sent only when a latitude was passed in; with latitude 0 the
            // distance filter has no effect.
            if (latitude != 0d) {
                request.latitude = latitude;
                request.longitude = longitude;
                if (selectedDistanceIndex > 0) {
                    // Radius comes from the distance value array; index 0 sends none.
                    request.radius = Integer.valueOf(distanceValues[selectedDistanceIndex]);
                }
            }
            request.page = p;
            request.pageSize = PAGE_SIZE;
        }

        @Override
        protected TC_Response_HotelList doInBackground(Void... params) {
            String header = HotelApiActions.buildHeader("GetHotelList");
            return (TC_Response_HotelList) HotelApiClient.request(HotelApiConfig.API_URL,
                    new XmlRequest(header, request.getBody()).toXml(), TC_Response_HotelList.class);
        }

        @Override
        protected void onPostExecute(TC_Response_HotelList result) {
            // 8194 is posted for every reply, ahead of the result-specific message.
            handler.sendEmptyMessage(8194);
            // A null reply posts 631 and an empty page 8197; page and totalPage are left
            // unchanged, so the same page number is asked again on the next end-of-list scroll.
            if (result == null) {
                handler.sendEmptyMessage(631);
            } else if (result.getHotelList() == null || result.getHotelList().isEmpty()) {
                handler.sendEmptyMessage(8197);
            } else {
                // page is taken from the request, not the reply, so it matches the page number
                // that was asked for.
                page = request.page;
                totalPage = result.getTotalPage();
                hotelList.addAll(result.getHotelList());
                handler.sendEmptyMessage(8193);
            }
        }
    }
}
