/*
 * Shows the cinemas for the location city, and for one movie when a movie id is set, with a
 * district filter and a sort spinner. loadData clears the lists and starts a CinemaListTask. A
 * non-empty response goes to CinemaDataProcessor on a worker thread, which fills allCinemas and
 * displayedCinemas and posts back through uiHandler to fill the adapter. The district and sort
 * listeners then rebuild displayedCinemas from allCinemas and hand it to the adapter again. When
 * the district spinner is opened and no districts are loaded yet, a CountyListTask fetches them.
 */
package so.contacts.hub.services.movie.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.customstyle.CustomSpinner;
import com.lorlero.depend.theme.customstyle.OnItemSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.basefunction.widget.CommEmptyView.EmptyViewClickCallback;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.adapter.CinemaListAdapter;
import so.contacts.hub.services.movie.core.MovieApi;
import so.contacts.hub.services.movie.resp.CountyListResp;
import so.contacts.hub.services.movie.resp.CinemaListResp;
import so.contacts.hub.services.movie.resp.CinemaListResp.Cinema;
import so.contacts.hub.services.movie.resp.County;
import so.contacts.hub.services.movie.resp.PlaydateListResp;
import so.contacts.hub.services.movie.util.CinemaComparators;
import so.contacts.hub.services.movie.util.CinemaUtils;

public class CinemaListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        EmptyViewClickCallback {

    /**
     * Zero means no movie is chosen. isCountDescriptionMode and onItemClick both branch on this
     * value.
     */
    public void setMovieId(long movieId) {
        mMovieId = movieId;
    }

    private long mMovieId = 0;

    CinemaListAdapter cinemaAdapter;

    /**
     * Holds every processed cinema in distance order. The district filter always rebuilds from
     * this list.
     */
    ArrayList<Cinema> allCinemas = new ArrayList<Cinema>();

    /**
     * Starts from the saved copy and is trimmed by filterCounties to districts that contain a
     * loaded cinema. Position i here is item i + 1 in the district spinner.
     */
    List<County> counties = null;

    /**
     * The filtered, sorted list the adapter shows; sorting and filtering reorder it in place.
     */
    ArrayList<Cinema> displayedCinemas = new ArrayList<Cinema>();

    /**
     * Built with no Looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment.
     */
    Handler uiHandler = new UiHandler(this);

    Comparator<Cinema> distanceComparator;

    Comparator<Cinema> lowestPriceComparator;

    /**
     * Uses the sort spinner's indexes: 0 is distance order and 1 is lowest price.
     */
    int sortType;

    String sortLabel;

    private View contentView;

    private ParserTask<CinemaListResp> cinemaTask;

    private ParserTask<CountyListResp> countyTask;

    private ParserTask<PlaydateListResp> playdateTask;

    /**
     * The spinners are reset so their items and selection are rebuilt from scratch on next open.
     */
    public void refresh() {
        sortSpinner.reset();
        districtSpinner.reset();
        loadInitialData();
    }

    public long getMovieId() {
        return mMovieId;
    }

    /** With a movie chosen, a cinema row shows its showing count for that movie (countdes). */
    public boolean isCountDescriptionMode() {
        return mMovieId != 0;
    }

    CommEmptyView emptyView;

    CustomSpinner districtSpinner;

    CustomSpinner sortSpinner;

    String selectedDate;

    private View topBar;

    private LinearLayout filterLayout;

    @Override
    public Integer getCmsPageId() {
        // Returns a page id only when hosted by YellowPageMovieListActivity; otherwise it returns
        // null.
        return isYellowPage() ? ErrorCodes.ERROR_CODE_10012 : null;
    }

    public boolean isYellowPage() {
        return getActivity() instanceof YellowPageMovieListActivity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The comparators must exist before any load, because CinemaDataProcessor sorts with them.
        // Loading starts here only when isUserVisible() is false.
        super.onActivityCreated(savedInstanceState);
        counties = CinemaUtils.loadSavedCounties();
        distanceComparator = CinemaComparators.distanceComparator();
        lowestPriceComparator = CinemaComparators.lowestPriceComparator();
        if (!isUserVisible())
            loadInitialData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is inflated once and reused by later onCreateView calls, so initViews and its
        // listener wiring run only once.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.activity_movie_cinema_list, container, false);
            initViews();
        }
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
        return contentView;
    }

    @Override
    public void onDestroy() {
        // The tasks are cancelled before the lists are cleared.
        ParserTaskUtils.cancelTask(playdateTask);
        ParserTaskUtils.cancelTask(cinemaTask);
        ParserTaskUtils.cancelTask(countyTask);
        clearData();
        super.onDestroy();
    }

    @Override
    public void onEmptyViewClick(View v) {
        // Retries using the last date chosen with a date tag, or null if none was chosen.
        loadData(selectedDate);
    }

    private View.OnClickListener tagClickListener = new TagClickListener(this);

    private OnItemSelectListener sortSelectListener = new SortSelectListener(this);

    private OnItemSelectListener districtSelectListener = new DistrictSelectListener(this);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // SpeedLog
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onItemClick=" + System.currentTimeMillis());

        Analytics.onEventWithValue(getActivity(), "cnt_movie_opi_list", String.valueOf(getMovieId()));
        // Items come from the parent's adapter because the list has a header row; the header's
        // item data is null, and the null check skips it.
        Cinema c = (Cinema) parent.getAdapter().getItem(position);
        if (c != null) {
            if (c.getRecommendType() == Cinema.RECOMMEND_TYPE_CHANGQU) {
                Analytics.onEvent(getActivity(), "cnt_movie_cinema_list_changqu");
            } else if (c.getRecommendType() == Cinema.RECOMMEND_TYPE_LOWPRICE) {
                Analytics.onEvent(getActivity(), "cnt_movie_cinema_list_dijia");
            }
            ClickAction action = ClickAction.newInstance();
            action.setKey(OpenPlayListActivity.class.getName());

            action.getParams().putExtra("cinema_id", c.getId());
            long tempMovieId = getMovieId();
            // With no movie chosen, the movie comes from the cinema's lowest-price entry, or from
            // getLowmovieid() when there is none.
            if (tempMovieId == 0) {
                tempMovieId = c.getLowestMoviePrice() != null ? c.getLowestMoviePrice().getPtMovieId() : c.getLowmovieid();
            }
            action.getParams().putExtra("movie_id", tempMovieId);
            action.getParams().putExtra("cinema_name", c.getCinemaname());
            action.getParams().putExtra("cinema_address", c.getAddress());
            action.getParams().putExtra("cinema_lat", c.getLatitude());
            action.getParams().putExtra("cinema_lng", c.getLongitude());
            action.getParams().putExtra("cinema_cs", c.getCs());
            action.getParams().putExtra("cinema_select_playdate", selectedDate);
            String movieName = getActivity().getIntent().getStringExtra("movie_name");
            action.getParams().putExtra("movie_name", movieName);
            String cpInfoParmas = getActivity().getIntent().getStringExtra("CpInfoParams");
            action.getParams().putExtra("CpInfoParams", cpInfoParmas);
            ServiceNavigator.doClickActionWithFlags(getActivity(), action);
        }
    }

    void loadData(String date) {
        // Any earlier cinema request is cancelled so that only the newest one delivers results.
        ParserTaskUtils.cancelTask(cinemaTask);
        // SpeedLog
        AppLogger.info(getClass().getSimpleName(), "SpeedLog initdata=" + System.currentTimeMillis());
        resetList();
        // The load trims counties again, so the district items are built anew on the next open.
        districtSpinner.reset();
        districtSpinner.setText(R.string.movie_cinema_filter_district);
        sortSpinner.setText(R.string.movie_cinema_filter_best_service);
        String url = MovieApi.cinemaListUrl;
        Map<String, String> params = MovieApi.buildPlaydateParams(getMovieId(), CityPrefs.getLocationCity(), date);
        cinemaTask = new CinemaListTask(this, url, params, CinemaListResp.class, getActivity(), emptyView);
        cinemaTask.asyncParse();
    }

    private void loadInitialData() {
        // Both branches load every cinema with a null date.
        if (isYellowPage()) {
            // 查询所有影院
            loadData(null);
        } else {
            loadData(null);
        }
    }

    final void toggleSortSpinner() {
        // Does nothing when fewer than two cinemas are loaded. The items come from a string array
        // on first open, with index 0 selected.
        if (allCinemas.size() > 1) {
            if (sortSpinner.isItemsEmpty()) {
                String[] arrayItems = getActivity().getResources().getStringArray(R.array.movie_cinema_sort_items);
                sortSpinner.showItems(arrayItems, 0);
            } else {
                sortSpinner.show();
            }
        }
    }

    /**
     * Sorts only displayedCinemas, so the active district filter is kept. Any index other than 0
     * or 1 falls back to distance order with the default label.
     */
    final void applySortOrder(int sortIndex, String label) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        sortLabel = label;
        switch (sortIndex) {
            case 0:
                sortType = 0;
                Collections.sort(displayedCinemas, distanceComparator);
                break;
            case 1:
                Collections.sort(displayedCinemas, lowestPriceComparator);
                sortType = 1;
                break;

            default:
                sortLabel = getString(R.string.movie_cinema_filter_best_service);
                Collections.sort(displayedCinemas, distanceComparator);
                sortType = 0;
                break;
        }
        sortSpinner.setText(sortLabel);
    }

    /**
     * Index 0 is the all-districts item; index i > 0 maps to counties.get(i - 1). For example,
     * with items [all, East, West], picking 2 gives counties.get(1), West. Names are compared
     * ignoring case. Recommendation tags are cleared because pinned rows no longer lead after
     * re-sorting.
     */
    void applyDistrictFilter(int districtIndex) {
        if (cinemaAdapter != null && cinemaAdapter.getCinemas() != null) {
            cinemaAdapter.getCinemas().clear();
        }
        displayedCinemas.clear();
        // This is the same list as allCinemas, not a copy; it is only read here.
        ArrayList<Cinema> tempCinemas = allCinemas;
        if (districtIndex > 0) {
            County county = counties.get(districtIndex - 1);
            String countyName = county.getCountyname();
            int size = tempCinemas.size();
            for (int i = 0; i < size; i++) {
                Cinema cinema = tempCinemas.get(i);
                if (countyName.equalsIgnoreCase(cinema.getCountyname()))
                    displayedCinemas.add(cinema);
            }
            // 区域内排序
            applySortOrder(sortType, sortLabel);
            // 清空推荐
            for (Cinema c : displayedCinemas) {
                c.setRecommendType(0);
            }
            cinemaAdapter.setCinemas(displayedCinemas);
            districtSpinner.setText(county.getCountyname());
        } else {
            districtSpinner.setText(R.string.movie_cinema_filter_district2);
            displayedCinemas.addAll(tempCinemas);
            applySortOrder(sortType, sortLabel);
            for (Cinema c : displayedCinemas) {
                c.setRecommendType(0);
            }
            cinemaAdapter.setCinemas(displayedCinemas);
        }

        // Keeps the sort spinner's highlighted index in step with the order just applied.
        sortSpinner.setSelectedIndex(sortType);
    }

    final void toggleDistrictSpinner() {
        // With no districts loaded, this fetches them. CountyListTask calls this method again on
        // success, which then opens the spinner.
        if (allCinemas.size() > 1) {
            if (counties != null && !counties.isEmpty()) {
                if (districtSpinner.isItemsEmpty()) {
                    int size = counties.size();
                    // The array is one longer than the district list, because slot 0 holds the
                    // all-districts label that applyDistrictFilter treats as no filter.
                    String[] items = new String[size + 1];
                    items[0] = getString(R.string.movie_cinema_filter_district2);
                    for (int i = 0; i < size; i++) {
                        items[i + 1] = counties.get(i).getCountyname();
                    }
                    districtSpinner.showItems(items, 0);
                } else {
                    districtSpinner.show();
                }
            } else {
                loadCounties();
            }
        }
    }

    private void loadCounties() {
        // Avoids starting a second district request while one is running.
        if (countyTask == null || !countyTask.isRunning()) {
            String url = MovieApi.countyUrl;
            Map<String, String> params = MovieApi.buildCityParams(CityPrefs.getLocationCity());
            countyTask = new CountyListTask(this, url, params, CountyListResp.class, getActivity(), null);
            countyTask.asyncParse();
        }
    }

    /**
     * Keeps, in their original order, the districts whose name exactly equals at least one
     * cinema's district. Districts that are null or have a null name are dropped. If either list
     * is null or empty, the districts are left as they are.
     */
    void filterCounties(List<Cinema> cinemas) {
        if (cinemas != null && !cinemas.isEmpty() && counties != null && !counties.isEmpty()) {
            List<County> tempCountys = new ArrayList<County>();
            for (County county : counties) {
                for (Cinema cinema : cinemas) {
                    if (county != null && county.getCountyname() != null) {
                        if (county.getCountyname().equals(cinema.getCountyname())) {
                            tempCountys.add(county);
                            break;
                        }
                    }
                }
            }
            counties = tempCountys;
        }
    }

    void processCinemas(List<Cinema> cinemas) {
        // The processing runs on TaskRunner rather than the calling thread.
        TaskRunner.execute(new CinemaDataProcessor(this, cinemas));
    }

    private void initViews() {
        topBar = contentView.findViewById(R.id.top_bar);
        filterLayout = (LinearLayout) contentView.findViewById(R.id.lay_filter);
        emptyView = (CommEmptyView) contentView.findViewById(R.id.lay_empty_view);
        emptyView.setClickCallback(this);
        if (isYellowPage()) {
            emptyView.setNodataTxt(ContactsApp.getAppContext().getString(R.string.movie_cinema_list_nodata));
        } else {
            emptyView.setNodataTxt(ContactsApp.getAppContext().getString(R.string.movie_nodata));
        }
        ListView cinemaListView = (ListView) contentView.findViewById(R.id.lv_content);
        // The header is not selectable and is added before setAdapter, which older Android list
        // views require.
        cinemaListView.addHeaderView(View.inflate(getActivity(), R.layout.movie_dismiss_header, null), null, false);
        cinemaListView.setOnItemClickListener(this);
        emptyView.setBindview(cinemaListView);
        cinemaAdapter = new CinemaListAdapter(this);
        cinemaListView.setAdapter(cinemaAdapter);
        districtSpinner = (CustomSpinner) contentView.findViewById(R.id.spinner_district);
        districtSpinner.setup(districtSelectListener, contentView.findViewById(R.id.shadowView));
        districtSpinner.setOnClickAndShow(new DistrictFilterListener(this));
        sortSpinner = (CustomSpinner) contentView.findViewById(R.id.spinner_sort);
        sortSpinner.setup(sortSelectListener, contentView.findViewById(R.id.shadowView));
        sortSpinner.setOnClickAndShow(new SortFilterListener(this));
    }

    /**
     * The adapter's own list is cleared too.
     */
    private void clearData() {
        allCinemas.clear();
        displayedCinemas.clear();
        if (cinemaAdapter != null && cinemaAdapter.getCinemas() != null) {
            cinemaAdapter.getCinemas().clear();
        }
    }

    private void resetList() {
        clearData();
        if (cinemaAdapter != null) {
            // Invalidating the adapter makes the emptied list show at once.
            cinemaAdapter.notifyDataSetInvalidated();
        }
    }
}
