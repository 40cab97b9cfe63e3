/*
 * Shows one cinema's movies and showtimes: a movie gallery, date buttons for the chosen movie, a
 * session list for the chosen date, and a price footer. The flow is a chain of requests and
 * callbacks. loadMovieDetail fills the gallery through setMovies. showMovie starts loadSessions,
 * which builds the date buttons. Clicking a date button (a real or programmatic tap) goes through
 * dateClickListener, and loadSchedule then fills the list through showSchedule. Play dates and
 * sessions are cached per movie id in timeCache and playListCache, and both are cleared in
 * onDestroy. Scrolling the list drives the title bar's alpha through onScroll, setScrollOffset,
 * updateTitleFade and the fade controller, which calls back onAlphaChanged.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.R;
import so.contacts.hub.YellowPageFadeTitleActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.DataFillListener;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.ads.AlphaChangeListener;
import so.contacts.hub.basefunction.operate.cms.ads.ViewAlphaController;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.basefunction.widget.ExpandListView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.adapter.CinemaAdapter;
import so.contacts.hub.services.movie.adapter.PriceListAdapter;
import so.contacts.hub.services.movie.core.MovieApi;
import so.contacts.hub.services.movie.resp.CinemaBean;
import so.contacts.hub.services.movie.resp.CommticketListResp;
import so.contacts.hub.services.movie.resp.CinemaCpInfo;
import so.contacts.hub.services.movie.resp.MovieBean;
import so.contacts.hub.services.movie.resp.MovieListResp;
import so.contacts.hub.services.movie.resp.OpiListResp;
import so.contacts.hub.services.movie.resp.Playdate;
import so.contacts.hub.services.movie.resp.PlaydateListResp;
import so.contacts.hub.services.movie.util.BitmapUtils;
import so.contacts.hub.services.movie.util.CinemaUtils;

/**
 * The activity is its own listener for clicks, list scrolling, item clicks, image fills, title
 * alpha changes and empty-view clicks, so helper tasks and listeners are handed this instance
 * rather than separate callback objects.
 */
public class OpenPlayListActivity extends YellowPageFadeTitleActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, DataFillListener, AlphaChangeListener,
        CommEmptyView.EmptyViewClickCallback {
    private static final String TAG = "OpenPlayListActivity";
    /**
     * Holds the tag string of the date button to select; showDateButtons compares it with each
     * button's tag and overwrites it from selectPlaydate whenever that extra is non-empty.
     */
    String selectedDate;
    private long movieId;
    private long cinemaId;
    String cinemaName;
    private String cinemaAddress;
    private double cinemaLat;
    private double cinemaLng;
    private String cinemaCs;
    private String cityName;
    private String movieName;
    MovieBean movie;
    /**
     * Stays null until set elsewhere; bindVouchers does nothing while it is null, so sessions
     * shown before vouchers arrive carry no voucher amount from this pass.
     */
    List<Voucher> vouchers;
    long startTime;

    private String selectPlaydate;

    CommEmptyView emptyView;
    private CommEmptyView headerEmptyView;

    private CinemaAdapter playListAdapter;
    PriceListAdapter priceAdapter;
    LinearLayout dateButtonsLayout;
    /**
     * A non-null entry for a movie id makes loadSessions show the cached dates without a network
     * request.
     */
    LongSparseArray<List<Playdate>> timeCache = new LongSparseArray<List<Playdate>>();// 按电影缓存playdate，以免重复请求
    /**
     * Two-level cache: movie id, then date string, then that date's session list; loadSchedule
     * returns early on a hit at both levels.
     */
    LongSparseArray<HashMap<String, List<CinemaBean>>> playListCache = new LongSparseArray<HashMap<String, List<CinemaBean>>>();

    private ViewAlphaController fadeController;
    /**
     * Starts at 350 px in initViews and is raised in onScroll to the gallery's measured height; it
     * is never lowered.
     */
    private int fadeDistance;
    /**
     * Last clamped scroll offset, always in the range from -fadeDistance to 0, so a repeated value
     * skips the fade update.
     */
    private int scrollOffset;

    private TextView titleView, subtitleView;
    private TextView movieNameView, scoreView, infoView;
    private View loadingView, headerView;
    private View footerView = null;

    private ParserTask<MovieListResp> movieRequest;
    private ParserTask<PlaydateListResp> sessionRequest;
    private ParserTask<OpiListResp> scheduleRequest;
    private ParserTask<CommticketListResp> bannerRequest;

    /**
     * Pending messages with what = 100 are removed in onDestroy so none are delivered after the
     * activity is gone.
     */
    Handler handler = new PlayListHandler(this);
    private View.OnClickListener dateClickListener = new MovieTagClickListener(this);
    /**
     * Counts consecutive image fills with no data; a successful fill resets it, and retries stop
     * once it reaches 5.
     */
    private int loadFailCount;
    /**
     * Owned by this activity and recycled in onDestroy.
     */
    private Bitmap blurredBitmap;
    /**
     * Makes showFooter decide the footer's visibility only on its first call.
     */
    private boolean footerShown = false;
    /**
     * Chooses between hiding the loading view and showing the no-data view in showEmptyState, and
     * decides whether the price footer is shown.
     */
    boolean hasPlayData = false;

    Gallery movieGallery;
    MovieListAdapter galleryAdapter;
    DataLoader imageLoader;

    public OpenPlayListActivity() {
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        so.contacts.hub.basefunction.utils.ActivityStack.getInstance().finishDuplicates(this);
        setContentView(R.layout.cinema_movie_playlist);
        // Must run before initViews, which reads cinemaName, cinemaAddress and the CpInfoParams
        // extra for the title, subtitle and bottom text.
        readIntentExtras();
        initViews();
        AppLogger.info(TAG, "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    /**
     * Read intent extras
     */
    protected void readIntentExtras() {
        // Missing ids default to 0 and missing coordinates to 0.0; onRightIconClick treats a 0.0
        // coordinate as "no location".
        cinemaId = clickParam.getLongExtra("cinema_id", 0L);
        movieId = clickParam.getLongExtra("movie_id", 0L);
        cinemaName = clickParam.getStringExtra("cinema_name");
        cinemaAddress = clickParam.getStringExtra("cinema_address");
        cinemaLat = clickParam.getDoubleExtra("cinema_lat", 0.0d);
        cinemaLng = clickParam.getDoubleExtra("cinema_lng", 0.0d);
        cinemaCs = clickParam.getStringExtra("cinema_cs");
        cityName = clickParam.getStringExtra("city_name");
        movieName = clickParam.getStringExtra("movie_name");
        selectPlaydate = clickParam.getStringExtra("cinema_select_playdate");
        // cityName is later sent with the movie-list request, so an empty extra falls back to the
        // stored location city.
        if (TextUtils.isEmpty(cityName)) {
            cityName = CityPrefs.getLocationCity();
        }
    }

    /**
     * Initialize the views.
     */
    private void initViews() {
        setTitle(cinemaName);
        titleView = getTitleTextView();
        titleView.setTextColor(getResources().getColor(R.color.secondary));
        subtitleView = getSubtitleTextView();
        subtitleView.setTextColor(getResources().getColor(R.color.secondary_50));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        setBackIcon(R.drawable.vic_top_navi_menu_white_default);
        // The bar starts in the light style, which matches what onAlphaChanged applies below alpha
        // 220.
        setDarkMode(false);

        if (!TextUtils.isEmpty(cinemaAddress)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(cinemaAddress);
        }
        setRightIconResource(R.drawable.vic_top_navi_map_black);
        setRightIconVisible(true);

        View titleBarView = getTitleBar();
        titleBarView.setBackgroundColor(getResources().getColor(R.color.primary));

        // The controller changes the title bar's alpha over the given colour drawable and reports
        // each change to onAlphaChanged, which swaps icons and text colours.
        fadeController = new ViewAlphaController(titleBarView, new ColorDrawable(getResources().getColor(R.color.primary_1)));
        fadeDistance = 350;
        fadeController.setListener(this);

        ListView listView = (ListView) findViewById(R.id.cinema_playlist);

        listView.setOnItemClickListener(this);
        playListAdapter = new CinemaAdapter();

        emptyView = (CommEmptyView) findViewById(R.id.cinema_playlist_empty);
        emptyView.setClickCallback(this);
        // A click on this full-page empty view retries the movie list (see onEmptyViewClick).
        emptyView.setBindview(listView);

        // header view 包括下面的子view
        headerView = View.inflate(this, R.layout.cinema_row_movie_header, null);
        loadingView = headerView.findViewById(R.id.cinema_header_loading);
        movieNameView = (TextView) headerView.findViewById(R.id.cinema_movie_text);
        scoreView = (TextView) headerView.findViewById(R.id.cinema_score_text);
        infoView = (TextView) headerView.findViewById(R.id.cinema_info_text);
        // 电影介绍
        View movieInfoView = headerView.findViewById(R.id.cinema_movie_info);
        movieInfoView.setOnClickListener(this);

        dateButtonsLayout = (LinearLayout) headerView.findViewById(R.id.cinema_date_buttons);

        headerEmptyView = (CommEmptyView) headerView.findViewById(R.id.cinema_empty_view);
        headerEmptyView.setClickCallback(this);

        // Passing false makes the header non-selectable. Once headers exist, the ListView wraps
        // playListAdapter, so onItemClick reads items through parent.getAdapter(), which accounts
        // for the header offset.
        listView.addHeaderView(headerView, null, false);

        View listFooter = View.inflate(this, R.layout.cinema_playlist_footer, null);
        footerView = listFooter.findViewById(R.id.price_comment_group_info);

        ListView priceListView = (ExpandListView) listFooter.findViewById(R.id.cinema_price_list);
        // The price list inside the footer has its own item-click listener, separate from the
        // session list's onItemClick.
        priceListView.setOnItemClickListener(new PlayListItemClickListener(this));
        priceAdapter = new PriceListAdapter();
        priceListView.setAdapter(priceAdapter);
        // Headers and footers are added before setAdapter, since older ListView versions reject
        // them after an adapter is set.
        listView.addFooterView(listFooter, null, false);

        View empty = View.inflate(this, R.layout.common_fixed_height_view, null);
        // A fixed-height spacer as the last footer, so the final rows are not flush with the
        // screen bottom.
        listView.addFooterView(empty, null, false);
        listView.setAdapter(playListAdapter);

        // This loader is used for the logo retries in fillDataInView and is cleared in onDestroy;
        // the gallery adapter gets its own, separate loader instance.
        imageLoader = new ImageLoaderBuilder(this).build();

        // gallery
        galleryAdapter = new MovieListAdapter(OpenPlayListActivity.this, new ArrayList<MovieBean>(), new ImageLoaderBuilder(this).build());
        movieGallery = (Gallery) findViewById(R.id.gallery);
        movieGallery.setAdapter(galleryAdapter);
        movieGallery.setSpacing(CommonUtils.dip2px(this, 15.0f));
        movieGallery.setGravity(Gravity.CENTER_VERTICAL);
        movieGallery.setUnselectedAlpha(0.5f);

        listView.setOnScrollListener(this);

        AppLogger.info(TAG, "SpeedLog loaddata=" + System.currentTimeMillis());
        TextView bottomAdTxt = (TextView) findViewById(R.id.cinema_bottom_info);

        // CpInfoParams is JSON with a "bottom_template" string and a "cplist" array of objects
        // with a "provider" name. Every "#" in the template is replaced by the provider names
        // joined with "、". For example, providers A and B give "A、B". A missing key throws
        // JSONException, which is caught and leaves the layout's default text.
        String shareInfo = clickParam.getStringExtra("CpInfoParams");
        if (!TextUtils.isEmpty(shareInfo)) {
            try {
                JSONObject shareInfoJson = new JSONObject(shareInfo);
                String bottomTemplate = shareInfoJson.getString("bottom_template");
                JSONArray cplist = shareInfoJson.getJSONArray("cplist");
                StringBuilder cpName = new StringBuilder();
                for (int i = 0; i < cplist.length(); i++) {
                    cpName.append(cplist.getJSONObject(i).getString("provider")).append("、");
                }
                // Removes the trailing separator; an empty cplist leaves an empty string, so "#"
                // is simply removed.
                if (cpName.length() > 0) {
                    cpName.deleteCharAt(cpName.length() - 1);
                }
                bottomTemplate = bottomTemplate.replace("#", cpName.toString());

                if (!TextUtils.isEmpty(bottomTemplate)) {
                    bottomAdTxt.setText(bottomTemplate);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Starts the voucher load on a background runner; its result later feeds bindVouchers.
        loadHeaderAd();
    }

    /**
     * Called with the movie the user settles on. It stores the movie, passes its length in minutes
     * to the session adapter, fills the header text and starts loading that movie's play dates for
     * this cinema.
     */
    void showMovie(MovieBean movie) {
        this.movie = movie;
        int duration = movie.getLengthOfInt();
        playListAdapter.setMinuteOffset(duration);
        movieNameView.setText(movie.getMoviename());
        if (!TextUtils.isEmpty(movie.getGeneralmark())) {
            // The score is formatted with score_format, and only the last character of the result
            // is shrunk to 10 dip (the true flag means dip units).
            String markText = getString(R.string.score_format, "" + NumberUtil.toFloat(movie.getGeneralmark()));
            SpannableString genmark = new SpannableString(markText);
            genmark.setSpan(new AbsoluteSizeSpan(10, true), genmark.length() - 1, genmark.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            scoreView.setText(genmark);
        }
        loadSessions(cinemaId, cinemaName, movie.getMovieid(), movie.getMoviename());

        StringBuffer sb = new StringBuffer();
        String movieType = movie.getTypeWithDividerStr(" ");
        if (!TextUtils.isEmpty(movieType)) {
            sb.append(movieType);
        }

        // A length of 0 is treated as unknown, so no duration text is appended.
        if (duration != 0) {
            sb.append(getString(R.string.duration_format, duration));
        }

        // The info line is hidden when there is neither a type string nor a duration.
        if (!TextUtils.isEmpty(sb.toString())) {
            infoView.setText(sb.toString());
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }
    }

    /**
     * Bind coupon information to {@link CinemaCpInfo} instances.
     */
    private void bindVouchers(List<CinemaBean> cinemas, List<Voucher> vouchers) {
        // For every cinema-provider entry it stores the voucher amount computed by
        // CinemaUtils.getVoucherAmount from that entry's price and the voucher list. Null lists do
        // nothing, and null beans, null or empty provider lists and null entries are skipped.
        // Beans are changed in place, so cached session lists keep the values.
        if (vouchers != null && cinemas != null) {
            int cinemaSize = cinemas.size();
            for (int i = 0; i < cinemaSize; i++) {
                CinemaBean bean = cinemas.get(i);
                if (bean != null && bean.getCpList() != null && !bean.getCpList().isEmpty()) {
                    int cpSize = bean.getCpList().size();
                    for (int j = 0; j < cpSize; j++) {
                        CinemaCpInfo cp = bean.getCpList().get(j);
                        if (cp != null) {
                            cp.setMaxVoucherMoneyInCents(CinemaUtils.getVoucherAmount(cp.getPtprice(), vouchers));
                        }
                    }
                }
            }
        }
    }

    /**
     * Open activity which query seats and fee station.
     */
    public void openSeatSelect(long cpId, long mpId, String sessionTitle, long startTime, int price) {
        // Assumes movie is already set by showMovie; it is dereferenced for the analytics label
        // and the logo extra.
        Analytics.onEventWithValue(this, "cnt_movie_select_seat", movie.getMoviename());

        ClickAction ca = ClickAction.newInstance();
        ca.setKey(CinemaSelectSeatActivity.class.getName());

        ca.getParams().putExtra("mpid", mpId);
        ca.getParams().putExtra("cinema_name", sessionTitle);
        ca.getParams().putExtra("movie_photo_url", movie.getLogo());
        ca.getParams().putExtra("movie_playtime", startTime);
        ca.getParams().putExtra("cinema_address", cinemaAddress);
        ca.getParams().putExtra("cpid", cpId);
        ca.getParams().putExtra("cinema_name", cinemaName);
        ca.getParams().putExtra("movie_seat_unitprice", price);
        // The CpInfoParams extra received by this activity is passed on unchanged to the
        // seat-selection screen.
        String shareInfo = clickParam.getStringExtra("CpInfoParams");
        ca.getParams().putExtra("CpInfoParams", shareInfo);

        ServiceNavigator.doClickActionWithFlags(this, ca);
    }

    private void updateTitleFade(float scrollY, int maxY, int scroll) {
        // The ratio is scroll over (maxY minus the title bar height), capped at 1, then eased with
        // (1 - cos(rπ)) / 2 into an alpha from 0 to 255. For example, with maxY = 350 and a 48 px
        // bar the divisor is 302; scroll 151 gives r = 0.5, cos = 0, c = 0.5 and alpha 127, and
        // any scroll of 302 or more gives 255.
        float r = (float) scroll / (int) (maxY - getResources().getDimension(R.dimen.title_bar_height));
        if (r > 1.0f) {
            r = 1.0f;
        }
        float c = (float) Math.cos(r * Math.PI);
        c = (1 - c) * 0.5f;
        fadeController.setAlpha((int) (c * 255));
    }

    @Override
    public void onAlphaChanged(int alpha, View view) {
        AppLogger.debug(TAG, "alpha:" + alpha);
        // At alpha 220 and above the bar is nearly opaque, so dark icons and darker text are used.
        // Below that the light style returns, and at exactly 0 the background colour is reset to
        // primary.
        if (alpha >= 220) {
            setBackIcon(R.drawable.vic_top_navi_menu_black);
            setDarkMode(true);
            setRightIconResource(R.drawable.vic_top_navi_map_blue);
            titleView.setTextColor(getResources().getColor(R.color.primary_50));
            subtitleView.setTextColor(getResources().getColor(R.color.secondary_80));
        } else {
            if (alpha == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.primary));
            }
            setBackIcon(R.drawable.vic_top_navi_menu_white);
            setDarkMode(false);
            setRightIconResource(R.drawable.vic_top_navi_map_black);
            titleView.setTextColor(getResources().getColor(R.color.secondary));
            subtitleView.setTextColor(getResources().getColor(R.color.secondary_50));
        }
    }

    @Override
    protected void onRightIconClick() {
        // Both coordinates must be non-zero; the cinema's coordinate-system string is converted by
        // CinemaUtils before the map opens.
        if (cinemaLat != 0.0 && cinemaLng != 0.0) {
            MapUtil.openMap(CinemaUtils.toCoordSys(cinemaCs), cinemaLat, cinemaLng, cinemaAddress, "", this);
        } else {
            ToastUtil.showShortToast(this, R.string.location_err);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cinema_movie_info:
                // Clicks before the movie is loaded are ignored; SINGLE_TOP avoids stacking a
                // second detail screen on top of an existing one.
                if (movie != null) {
                    Analytics.onEventWithValue(this, "cnt_movie_mdtl", getString(R.string.event_label_mvinfo, movie.getMoviename()));

                    ClickAction ca = ClickAction.newInstance();
                    ca.setKey(MovieDetailActivity.class.getName());
                    ca.getParams().putSerializableExtra("movie_detail", movie);

                    ServiceNavigator.doClickActionWithFlags(this, ca, new int[] { Intent.FLAG_ACTIVITY_SINGLE_TOP });

                }
                break;
        }
    }

    /**
     * Fades the title bar while the header scrolls.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The first child is null while the list is empty, and no fade is applied then.
        View firstView = view.getChildAt(0);
        if (firstView != null) {
            View header = headerView;
            // Makes the fade span at least as tall as the gallery.
            fadeDistance = Math.max(fadeDistance, movieGallery.getMeasuredHeight());
            int scroll = -fadeDistance;
            // While the header is the first visible child, its top (0 or negative) is the scroll
            // offset. Once it has scrolled off, -fadeDistance is used, which gives a fully opaque
            // bar. For example, a header top of -100 with fadeDistance 350 gives an offset of 100
            // px into the fade.
            if (firstView == header) {
                scroll = firstView.getTop();
            }
            scrollTo(scroll);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private void setScrollOffset(int y, boolean force) {
        // Clamps to the range from -fadeDistance to 0. For example, with fadeDistance 350, -500
        // becomes -350 and 20 becomes 0; the fade is recomputed only when the value changes or
        // force is set.
        y = Math.max(y, -fadeDistance);
        y = Math.min(y, 0);
        if (scrollOffset != y || force) {
            scrollOffset = y;
            updateTitleFade((float) (-y) / (float) fadeDistance, fadeDistance, -y);
        }
    }

    private void scrollTo(int position) {
        AppLogger.debug(TAG, "scrollTo:" + position);
        setScrollOffset(position, false);
    }

    @Override
    protected void onDestroy() {
        // All four requests are cancelled and the caches emptied before the base class is
        // destroyed, so late results do not reach a finished activity.
        handler.removeMessages(100);
        ParserTaskUtils.cancelTask(movieRequest);
        ParserTaskUtils.cancelTask(sessionRequest);
        ParserTaskUtils.cancelTask(scheduleRequest);
        ParserTaskUtils.cancelTask(bannerRequest);

        playListCache.clear();
        timeCache.clear();

        super.onDestroy();
        if (galleryAdapter != null) {
            galleryAdapter.release();
        }
        imageLoader.clearCache();
        // The blurred background is recycled here, and the gallery's background resource is then
        // reset.
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
        }
        if (movieGallery != null) {
            movieGallery.setBackgroundResource(0);
        }
    }

    @Override
    public void onEmptyViewClick(View v) {
        switch (v.getId()) {
            // The full-page empty view reloads the movie list. The header empty view reloads play
            // dates for the current movie, which relies on movie having been set by showMovie.
            case R.id.cinema_playlist_empty:
                loadMovieDetail();
                break;
            case R.id.cinema_empty_view:
                loadSessions(cinemaId, cinemaName, movie.getMovieid(), movie.getMoviename());
                break;
        }
    }

    /**
     * Show the cached play dates of a movie if exist. Otherwise, query them.
     */
    private void loadSessions(long cinemaId, String cinemaName, long movieId, String movieName) {
        // The previous date request is cancelled and the session list cleared first, so the list
        // shown is the one for the newly chosen movie.
        ParserTaskUtils.cancelTask(sessionRequest);
        clearPlayList();

        List<Playdate> cachePlaydateList = timeCache.get(movieId);
        if (cachePlaydateList != null)// 数据已经加载过，则直接将数据显示在界面上
        {
            // On a cache hit the date buttons are built immediately, and their programmatic click
            // continues to loadSchedule.
            showDateButtons(cachePlaydateList);
        } else { // 获取电影日期信息
            String playdateUrl = MovieApi.playdateUrl;
            Map<String, String> movieParams = MovieApi.buildMovieCinemaParams(cinemaId, cinemaName, movieId, movieName);
            // On a cache miss the request task is given this activity, the header empty view and
            // the movie id, so it can report results and failures back here.
            sessionRequest = new ShowtimeTask(this, playdateUrl, movieParams, PlaydateListResp.class, this, headerEmptyView, movieId);
            sessionRequest.asyncParse();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CinemaBean cinemaBean = (CinemaBean) parent.getAdapter().getItem(position);
        // With exactly one provider, the tap goes straight to seat selection. Otherwise the tapped
        // cinema's expanded state is toggled and every other one is collapsed, comparing by
        // reference. An empty provider list also takes the toggle path.
        if (cinemaBean.getCpList().size() == 1) { // 只有一个cp
            CinemaCpInfo cp = cinemaBean.getCpList().get(0);
            openSeatSelect(cp.getCpid(), cp.getMpid(), cinemaBean.getTitle(), cinemaBean.getPlaytime(), cp.getPtprice());
        } else {
            for (CinemaBean cb : playListAdapter.getCinemas()) {
                if (cb == cinemaBean) {
                    cinemaBean.setExpanded(!cinemaBean.isExpanded());
                } else {
                    cb.setExpanded(false);
                }
            }
            playListAdapter.notifyDataSetChanged();
        }
    }

    final void loadBanners() {
        // Any earlier ticket request is cancelled first; this task gets null for the empty view,
        // so a failure has no empty view to show.
        ParserTaskUtils.cancelTask(bannerRequest);
        String ticketListUrl = MovieApi.ticketListUrl;
        Map<String, String> cinemaParams = MovieApi.buildCinemaParams(cinemaId);
        bannerRequest = new CommticketListTask(this, ticketListUrl, cinemaParams, CommticketListResp.class, this, null);
        bannerRequest.asyncParse();
    }

    final void showEmptyState() {
        // With play data, only the loading view is hidden; without it, the header empty view shows
        // its no-data state.
        if (hasPlayData) {
            loadingView.setVisibility(View.GONE);
        } else {
            headerEmptyView.showNodata();
        }
    }

    /**
     * If that movie already requested, we use the data cached. otherwise, we came here and request data
     */
    void loadSchedule(long movieId, String movieName, String date) {
        // The earlier schedule request is cancelled and the list cleared before the cache lookup.
        // A hit needs both the movie id and the exact date string; a hit shows the cached list and
        // returns without a request.
        ParserTaskUtils.cancelTask(scheduleRequest);
        clearPlayList();
        // 如果缓存中有相关的电影信息，则直接使用缓存中的该数据，后面的选择都从缓存中获取数据
        HashMap<String, List<CinemaBean>> cache = playListCache.get(movieId);
        if (cache != null) {
            List<CinemaBean> cachePlayList = cache.get(date);
            if (cachePlayList != null) {
                showSchedule(cachePlayList);
                return;
            }
        }
        String urlShowtime = MovieApi.showtimeUrl;
        Map<String, String> params = MovieApi.buildShowtimeParams(date, cinemaId, cinemaName, movieId, movieName);
        // On a miss the task is given the date and movie id along with this activity, so results
        // can be reported back here.
        scheduleRequest = new SectionTask(this, urlShowtime, params, OpiListResp.class, this, headerEmptyView, date, movieId);
        scheduleRequest.asyncParse();
    }

    final void loadMovieDetail() {
        // Any earlier movie-list request is cancelled; failures show through the full-page
        // emptyView given to the task.
        ParserTaskUtils.cancelTask(movieRequest);
        String movieListUrl = MovieApi.movieListUrl;
        Map<String, String> movieListParams = MovieApi.buildCinemaListParams(cinemaId, cityName, 0, 0);
        movieRequest = new ShowListTask(this, movieListUrl, movieListParams, MovieListResp.class, this, emptyView);
        movieRequest.asyncParse();
    }

    /**
     * Clear the list of open play for movie.
     */
    private void clearPlayList() {
        // The adapter's own list is changed directly, then invalidated so rows from the previous
        // movie or date are dropped.
        playListAdapter.getCinemas().clear();
        playListAdapter.notifyDataSetInvalidated();
    }

    /*******************************************************
     * Methods of handling logic.
     *******************************************************/
    /**
     * Loads the vouchers in the background.
     */
    private void loadHeaderAd() {
        TaskRunner.execute(new VoucherLoadTask(this));
    }

    /**
     * Shows the price footer once, if there is play data.
     */
    final void showFooter() {
        // Only the first call takes effect, so the footer's visibility follows hasPlayData at the
        // time of the first schedule shown.
        if (!footerShown) {
            if (hasPlayData) {
                footerView.setVisibility(View.VISIBLE);
                priceAdapter.notifyDataSetChanged();
            } else {
                footerView.setVisibility(View.GONE);
            }
            footerShown = true;
        }
    }

    void showDateButtons(List<Playdate> playdateList) {
        // Rebuilds the buttons from scratch. Each button is tagged with its playdate string and
        // labelled relative to today.
        dateButtonsLayout.removeAllViews();
        Calendar today = CinemaUtils.getToday();
        int sizePlayDate = playdateList.size();
        for (int i = 0; i < sizePlayDate; i++) {
            Playdate playDate = playdateList.get(i);
            Button button = new Button(this);
            com.lorlero.depend.log.BitmapUtils.setViewBackground(button, getResources().getDrawable(R.drawable.vic_cinema_date_button_bg));
            button.setSingleLine();
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_2));
            button.setTextColor(getResources().getColorStateList(R.color.button_text_color));
            button.setTag(playDate.getPlaydate());
            button.setText(CinemaUtils.formatDateLabel(today, playDate.getDateValue()));
            button.setOnClickListener(dateClickListener);

            // Each button is 103×48 dip; every button except the last gets a 9 dip right margin.
            LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(CommonUtils.dip2px(this, 103.0f), CommonUtils.dip2px(this, 48.0f));
            if (i < sizePlayDate - 1) {
                buttonLP.rightMargin = CommonUtils.dip2px(this, 9.0f);
            }
            dateButtonsLayout.addView(button, buttonLP);
        }
        // 选择上个页面选中的日期，但日期不再范围内的话选择第一个日期
        if (!TextUtils.isEmpty(selectPlaydate)) {
            selectedDate = selectPlaydate;
        }
        View selectedDateButton = null;
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDateButton = dateButtonsLayout.getChildAt(0);
        } else {
            int childCount = dateButtonsLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                Button child = (Button) dateButtonsLayout.getChildAt(i);
                if (((String) child.getTag()).equals(selectedDate)) {
                    selectedDateButton = child;
                    break;
                }
            }
            if (selectedDateButton == null) {
                selectedDateButton = dateButtonsLayout.getChildAt(0);
            }
        }
        // performClick goes through dateClickListener, the same path as a user tap, which then
        // loads that date's schedule.
        selectedDateButton.performClick();
    }

    /**
     * Show a list of open play session for a movie.
     */
    void showSchedule(List<CinemaBean> sessions) {
        // The loading view is made visible and the inherited loading dialog dismissed before the
        // result is applied.
        loadingView.setVisibility(View.VISIBLE);
        dismissLoading();

        if (sessions == null || sessions.isEmpty()) {
            showEmptyState();
        } else {
            // Vouchers are bound before the sessions are appended, so the rows are drawn with the
            // voucher amounts; the list was already cleared by loadSchedule.
            bindVouchers(sessions, vouchers);
            playListAdapter.getCinemas().addAll(sessions);
            if (headerEmptyView != null) {
                headerEmptyView.gone();
            }
        }
        playListAdapter.notifyDataSetChanged();
        // Runs for empty and non-empty results alike, so the footer's single visibility decision
        // happens on the first schedule.
        showFooter();
    }

    void setMovies(List<MovieBean> movies) {
        // The movies are appended and the selection listener set before setSelection, so the
        // initial selection reaches the listener.
        galleryAdapter.getMovies().addAll(movies);
        galleryAdapter.notifyDataSetChanged();
        int position = findMoviePosition(movies, movieId, movieName);
        movieGallery.setOnItemSelectedListener(new MovieSelectListener(this));
        movieGallery.setSelection(position);
    }

    /**
     * Find index position of the given movie for initial movie list.
     */
    private int findMoviePosition(List<MovieBean> movies, long movieId, String movieName) {
        // Matches by id first, then by exact non-empty name, and otherwise falls back to 0. For
        // example, an unknown id with a name that matches index 2 gives 2, and an empty list gives
        // 0.
        int position = -1;
        int size = movies.size();
        for (int i = 0; i < size; i++) {
            MovieBean movieBean = movies.get(i);
            if (movieBean.getMovieid() == movieId) {
                position = i;
                break;
            }
        }
        if (position == -1 && !TextUtils.isEmpty(movieName)) {
            size = movies.size();
            for (int i = 0; i < size; i++) {
                MovieBean movieBean = movies.get(i);
                if (!TextUtils.isEmpty(movieBean.getMoviename()) && movieBean.getMoviename().equals(movieName)) {
                    position = i;
                    break;
                }
            }
        }
        if (position == -1) {
            position = 0;
        }
        return position;
    }

    /*******************************************************
     * Methods of handling logic, image width ,image height ,bitmap
     *******************************************************/

    @Override
    public void fillDataInView(Object data, View view) {
        // Data and view must both be non-null to count as a successful fill.
        if (data != null && view != null) {
            loadFailCount = 0; // 图片设置成功后，清除加载失败的次数
            int heigth = view.getHeight();
            int width = view.getWidth();
            Bitmap src = (Bitmap) data;
            // 将图片重size及高斯方式模糊，如果直接操作原图怕oom

            Bitmap resize_bt = BitmapUtils.scaleBitmap(src, src.getWidth() / 4, src.getHeight() / 4);
            Bitmap blurBitmap = null;
            try {
                blurBitmap = BitmapUtils.blur(resize_bt, 2);
            } catch (Exception ex) {
                AppLogger.warn(TAG, "catch Exception throw by fillDataInView");
            }

            if (blurBitmap != null) {
                blurredBitmap = BitmapUtils.scaleAndDarken(blurBitmap, width, heigth);
                if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
                    com.lorlero.depend.log.BitmapUtils.setViewBackground(view, blurredBitmap);
                }
            }

            // Intermediate bitmaps are recycled only when they are different objects from the
            // source or from the final background, so neither of those is recycled while in use.
            if (resize_bt != null && !resize_bt.isRecycled() && !resize_bt.equals(src)) {
                resize_bt.recycle();
            }

            if (blurBitmap != null && !blurBitmap.isRecycled() && !blurBitmap.equals(blurredBitmap)) {
                blurBitmap.recycle();
            }
        } else {
            // Each failed fill retries loading the movie logo into the gallery. Failures 1 to 4
            // trigger a retry and the fifth stops, so there are at most four retries; this relies
            // on movie being set.
            loadFailCount++;
            if (loadFailCount < 5) {
                imageLoader.load(movie.getLogo(), movieGallery, this);
            }
        }
    }

}
