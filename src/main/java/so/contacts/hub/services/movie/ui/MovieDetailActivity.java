/*
 * Shows one movie's detail screen: a list whose non-selectable header holds the poster, rating,
 * grade icon, facts, stills, synopsis and provider text, with list rows filled by a second paged
 * request. onCreate builds the views, binds a MovieBean passed in the intent if there is one, then
 * calls loadData. loadData starts a MovieDetailTask with this screen and the empty view, plus a
 * review request whose result goes to the list adapter. Scrolling drives a title fade: onScroll
 * derives an offset, setScrollOffset clamps it to scrollRange, and updateTitleAlpha eases it into
 * an alpha that onAlphaChanged turns into a transparent or opaque title style. Provider JSON comes
 * from the intent's CpInfoParams or, when that is absent, from LoadCpInfoRunnable, and showCpInfo
 * renders it; onDestroy cancels the detail task and frees images and pending messages.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageFadeTitleActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.DataFillListener;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.ads.AlphaChangeListener;
import so.contacts.hub.basefunction.operate.cms.ads.ViewAlphaController;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.basefunction.widget.CommEmptyView.EmptyViewClickCallback;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.HorizontalListView;
import so.contacts.hub.services.movie.adapter.ShowtimeAdapter;
import so.contacts.hub.services.movie.core.MovieApi;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.MovieBean;
import so.contacts.hub.services.movie.resp.MovieResp;
import so.contacts.hub.services.movie.resp.MovieReviewListResp;
import so.contacts.hub.services.movie.util.CinemaUtils;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

/**
 * Acts as its own click, scroll, image-fill, alpha and empty-view listener, so every callback
 * below reads and writes the view fields set up in initViews; initViews must run before any bind
 * or load.
 */
public class MovieDetailActivity extends YellowPageFadeTitleActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, DataFillListener, AlphaChangeListener, EmptyViewClickCallback {
    
    private CustomListView listView;
    private View headerView;
    /**
     * Row adapter for the list; the review request in loadData replaces its data on success.
     */
    private ShowtimeAdapter adapter;
    private TextView footerText;
    
    // title bar texts
    private TextView nameText, englishNameText;
    
    // listView header
    View posterContainer;
    private ImageView posterView;
    private RatingBar ratingBar;
    private TextView markText;
    private LinearLayout iconContainer;
    private TextView typeText, stateText, lengthText, releaseDateText, highlightText,
    cinemaListButton;
    private ViewGroup stillsContainer;
    private TextView stillsCountText;
    private HorizontalListView stillsList;
    private TextView directorText, actorsText, contentText;
    private TextView cpInfoText;
    

   private CommEmptyView emptyView;
    
    /**
     * Set from the intent in onCreate and overwritten on the first bind; loadData and the retry in
     * onEmptyViewClick reuse it, and a value of zero from the intent means no load is started.
     */
    private long movieId;
    String movieName;
    boolean detailLoaded; // header details are bound only once
    private long currentTime;
    
    private ViewAlphaController fadeController;
    /**
     * scrollOffset stays within [-scrollRange, 0]; scrollRange starts at 350 in initViews and is
     * widened or capped in onScroll.
     */
    private int scrollRange, scrollOffset;

    /**
     * Kept so loadData can skip a new request while one is running and onDestroy can cancel it.
     */
    private ParserTask<MovieResp> parseRequest;
    /**
     * Poster loader built in onCreate; its cache is cleared in onDestroy.
     */
    private DataLoader imageLoader;
    
    /**
     * Created on the first loadData and reused after that, so later loads keep its page number and
     * size.
     */
    private PagingState pendingLoad;

    private View comingSoonView, videoPlayView;
    private String videoUrl;
    
    MovieDetailAdapter stillsAdapter;
    
    /**
     * Provider JSON; when the intent carries none, onCreate calls loadConfig to fetch it.
     */
    String cpInfoJson;
    
    Bitmap coverBitmap = null;
    
    /**
     * Message code sent in onCreate when the intent already carries provider JSON, and removed
     * from the handler in onDestroy so no pending copy runs after teardown.
     */
    protected static final int WHAT_LOAD_CONFIG = 1;

    Handler handler = new MovieDetailHandler(this);

    /**
     * Maps the scrolled distance to an eased alpha: distance is divided by start minus the
     * headview_height dimension, capped at 1, then passed through (1 - cos(ratio·π)) / 2, so the
     * fade is slow at both ends. With start minus header height of 200 and distance 100, ratio is
     * 0.5, rate is 0.5 and alpha is 127; at a distance of 200 or more alpha is 255.
     */
    private void updateTitleAlpha(float offsetRatio, int start, int distance) {
        float b_total = getResources().getDimension(R.dimen.headview_height) ;
        float ratio = (float) distance / (int) (start - b_total);
        if (ratio > 1) ratio = 1;
        
        float rate = (1 - (float) Math.cos(ratio * Math.PI)) * 0.5f;
        fadeController.setAlpha((int) (rate * 255));
    }

    /**
     * Clamps the target to [-scrollRange, 0] and recomputes alpha when the offset moved, when
     * forced, or while the offset is 0, so the top position is reapplied on every call. With
     * scrollRange 350, a target of -500 becomes -350 and a target of 20 becomes 0.
     */
    private void setScrollOffset(int toY, boolean force) {
        toY = Math.min(Math.max(toY, -scrollRange), 0);
        if (scrollOffset != toY || force || scrollOffset == 0) {
            scrollOffset = toY;

            float offsetRatio = (float) -toY / scrollRange ;
            
            updateTitleAlpha(offsetRatio, scrollRange, -toY);
        }
    }

    /**
     * Does nothing while an earlier detail request is still running, which also keeps repeated
     * empty-view retries from stacking requests.
     */
    private void loadData(long movieId) {
    	AppLogger.info(getClass().getSimpleName(), "SpeedLog loadData=" + System.currentTimeMillis());
        if (parseRequest == null || !parseRequest.isRunning()) {
            final String url = MovieApi.movieDetailUrl;
            final Map<String, String> params = MovieApi.buildMovieParams(movieId);

            parseRequest = new MovieDetailTask(this, url, params, MovieResp.class, this, emptyView);
            parseRequest.asyncParse();

            if(pendingLoad == null) {
            	pendingLoad = new PagingState(this);
            	pendingLoad.lastLoadTime = movieId;
            }
            // The review request asks for one page using the shared paging state; it runs
            // alongside the detail request and replaces the list rows only when the response has a
            // success code and non-null data, returning true either way.
            Map<String, String> reviewParams = MovieApi.buildMovieParams(movieId);
            reviewParams.put("pageno", String.valueOf(pendingLoad.pageNo));
            reviewParams.put("pagesize", String.valueOf(pendingLoad.pageSize));
            new MovieParserRequest<MovieReviewListResp>(MovieApi.movieReviewsUrl, reviewParams, MovieReviewListResp.class, this, null) {
                @Override
                public boolean onTaskSuccess(MovieReviewListResp resp) {
                    if (isSuccessCode(resp) && resp.getData() != null) adapter.setShowtimes(resp.getData());
                    return true;
                }
            }.asyncParse();
        }
    }

    public MovieDetailActivity() {
		// touches the hotfix Hack class
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * A null movie is ignored. Header fields are written only on the first non-null call, while
	 * the synopsis, stills and video button are refreshed on every call, so a later, fuller
	 * response can still update them.
	 */
	void bindMovie(MovieBean movie) {
    	
        if(movie != null) {
            
            if(!detailLoaded) {
                detailLoaded = true;

                currentTime= CinemaUtils.getToday().getTimeInMillis();
                
                // The coming-soon badge is shown when the release time is after the time from
                // CinemaUtils.getToday(); nothing here hides it again.
                if(movie.getReleasedate() > currentTime) comingSoonView.setVisibility(View.VISIBLE);
                
                movieName = movie.getMoviename();
                // Id and name come from the bound movie, so later clicks and retries use them.
                movieId = movie.getMovieid();

                nameText.setText(movie.getMoviename());
                
                if(!TextUtils.isEmpty(movie.getEnglishname())) {
                    englishNameText.setText(movie.getEnglishname());
                    englishNameText.setVisibility(View.VISIBLE);
                }
                
                // This activity is passed as the fill listener, so fillDataInView receives the
                // poster result.
                imageLoader.load(movie.getLogo(), posterView, this);

                String generalmark = movie.getGeneralmark();
                if(!TextUtils.isEmpty(generalmark)){
                    // The rating bar gets half the parsed score, so a mark of 8.6 shows 4.3 stars;
                    // an empty mark leaves the bar untouched and sets empty mark text.
                    float score = NumberUtil.toFloat(generalmark);
                    ratingBar.setRating(score / 2);
                    generalmark = getString(R.string.item_score, generalmark);
                }
                markText.setText(generalmark);

                showTypes(movie.getTypeWithDividerStr(","));

                String gcedition = movie.getGcedition();
                if(!TextUtils.isEmpty(gcedition)) addGradeIcon(gcedition);

                String state = TextUtils.isEmpty(movie.getState()) ? "" : movie.getState();
                stateText.setText(state);
                lengthText.setText(getString(R.string.movie_length, movie.getLength()));
                releaseDateText.setText(getString(R.string.release_date_str, DateUtils.formatDateMillis(movie.getReleasedate(), "yyyy年MM月dd日")));

                // Without a highlight, the whole highlight row is hidden rather than left blank.
                if(!TextUtils.isEmpty(movie.getHighlight())) {
                    highlightText.setText(movie.getHighlight());
                }else{
                    findViewById(R.id.movie_detail_highlight_layout).setVisibility(View.GONE);
                }
                
                directorText.setText(movie.getDirector());
                actorsText.setText(movie.getActors());
            }

            showContent(movie.getContent());
            
            showStills(movie.getStill());
            
            videoUrl = movie.getVideourl();
            // Play button visibility follows the latest video URL, which onClick passes to
            // VideoPlayActivity.
            if(TextUtils.isEmpty(videoUrl)) {
            	videoPlayView.setVisibility(View.GONE);
            } else {
            	videoPlayView.setVisibility(View.VISIBLE);
            }
        }
    }

    // binds a movie to the given screen from outside the class
    static void showMovie(MovieDetailActivity activity, MovieBean movie) {
        activity.bindMovie(movie);
    }

	@Override
    protected void onDestroy() {
        // The running detail task is cancelled before the base teardown; after that, the stills,
        // the poster cache, the cover bitmap and any pending config message are released.
        ParserTaskUtils.cancelTask(parseRequest);
        super.onDestroy();
        if(stillsAdapter != null) stillsAdapter.release();
        if(imageLoader != null) imageLoader.clearCache();
        stillsList.recyleCacheViews();
        if(coverBitmap != null && !coverBitmap.isRecycled()) coverBitmap.recycle();
        if (handler != null) handler.removeMessages(WHAT_LOAD_CONFIG);
    }
     
    /**
     * Fetches provider configuration off the main thread through TaskRunner; onCreate uses this
     * only when the intent brought no CpInfoParams.
     */
    private void loadConfig() {
        TaskRunner.execute(new LoadCpInfoRunnable(this));
    }
    
    /**
     * An empty type string leaves the type view unchanged.
     */
    private void showTypes(String type) {
        if(!TextUtils.isEmpty(type)) {
            typeText.setText(getString(R.string.movie_type, type));
        }
    }

    /**
     * Not forced, so an unchanged offset away from the top skips the alpha update.
     */
    private void scrollTo(int toY) {
        AppLogger.debug("MovieDetailActivity", "scrollTo:" + toY);
        setScrollOffset(toY, false);
    }

    /**
     * Null or empty content leaves any text already shown; otherwise surrounding whitespace is
     * trimmed before display.
     */
    private void showContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            content = content.trim();
            
            while((content.length() > 1 && content.startsWith("\n")) || content.startsWith("\t")){
                content=content.substring(1);
            }
            
            contentText.setText(content);
        }
    }

    /**
     * Stills arrive as a comma-separated URL list; the section appears only when the first entry
     * contains http, and each call builds a new loader and adapter for them.
     */
    private void showStills(String stills) {
        if (!TextUtils.isEmpty(stills)) {
            String[] urls = stills.split(",");
            if(urls.length > 0 && urls[0] != null && urls[0].contains("http")) {
                stillsContainer.setVisibility(View.VISIBLE);
                
                DataLoader stillsLoader = new ImageLoaderBuilder(this).build(false, R.drawable.loading_img_bg);                
                stillsAdapter = new MovieDetailAdapter(this, urls, stillsLoader);
                
                SpannableString str = new SpannableString(getString(R.string.moive_detail_still_count, urls.length));
                // Both spans run from the third character to the end, so the first two characters
                // keep the default size and color while the rest is 12dip in the action bar color.
                str.setSpan(new AbsoluteSizeSpan(12, true), 2, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.actionbar_color)), 2, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                stillsCountText.setText(str);
                stillsList.setAdapter(stillsAdapter);
            } else {
                stillsContainer.setVisibility(View.GONE);
            }
        } else {
            stillsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of four drawables by comparing the grade to string resources; a grade that matches
     * none still adds an ImageView with no image.
     */
    private void addGradeIcon(String grade) {
        ImageView iconIv = new ImageView(this);

        if (grade.equals(getString(R.string.gc_movie))) {
            iconIv.setImageResource(R.drawable.pic_icon_x);
        } else if (grade.equals(getString(R.string.gc_children))) {
            iconIv.setImageResource(R.drawable.pic_icon_ty);
        } else if (grade.equals(getString(R.string.gc_16))) {
            iconIv.setImageResource(R.drawable.pic_icon_qn);
        } else if (grade.equals(getString(R.string.gc_22))) {
            iconIv.setImageResource(R.drawable.pic_icon_jz);
        } 
        
        iconContainer.addView(iconIv);
    }
    
    /**
     * Builds the footer from bottom_template by replacing every # with the provider names joined
     * by 、. With providers A and B and the template "# supply data", the text becomes "A、B supply
     * data"; an empty cplist replaces # with nothing. Bad or incomplete JSON is logged and leaves
     * the text as it was.
     */
    final void showCpInfo() {
        if(!TextUtils.isEmpty(cpInfoJson)) {
            try {
                JSONObject jsonObj = new JSONObject(cpInfoJson);
                String format = jsonObj.getString("bottom_template");
                JSONArray cplist = jsonObj.getJSONArray("cplist");
                StringBuilder providers = new StringBuilder();
                for(int i = 0; i < cplist.length(); i++) {
                    providers.append(cplist.getJSONObject(i).getString("provider")).append("、");
                }
                // Drops the trailing separator added by the loop; skipped when cplist was empty.
                if(providers.length() > 0) {
                    providers.deleteCharAt(providers.length() - 1);
                }
                
                String cpInfo = format.replace("#", providers.toString());

                if(!TextUtils.isEmpty(cpInfo)) {
                    cpInfoText.setText(cpInfo);
                }
            } catch (JSONException e) {
            	AppLogger.warn("MovieDetailActivity", "catch JSONException throw by parseAndShowCpInfo." , e);
            }
        }
    }

    /**
     * Hides both the list's built-in footer and the separate footer text.
     */
    protected void hideFooter() {
        listView.hideListViewFooter();
        footerText.setVisibility(View.GONE);
    }
    
    /**
     * Must run after setContentView and after imageLoader is built, because the row adapter
     * receives that loader.
     */
    private void initViews() {
        listView = (CustomListView) findViewById(R.id.listview);

        headerView = View.inflate(this, R.layout.movie_detail_content, null);

        // The detail content is added as a non-selectable list header, so it scrolls with the rows
        // and onScroll can compare the first child against it.
        listView.addHeaderView(headerView, null, false);

        adapter = new ShowtimeAdapter(imageLoader);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        footerText = (TextView) findViewById(R.id.list_footer_text);

        nameText = getTitleTextView();
        nameText.setTextColor(getResources().getColor(R.color.movie_timetable_nametext_color));

        englishNameText = getSubtitleTextView();
        englishNameText.setTextColor(getResources().getColor(R.color.movie_timetable_engnametext_color));

        setBackIcon(R.drawable.actionbar_bg);
        setTitleOpaque(false);
        
        View baseView = getTitleBackgroundView();
        baseView.setBackgroundColor(getResources().getColor(R.color.photo_bg_color));
        // from transparent -> color
        fadeController = new ViewAlphaController(baseView, new ColorDrawable(getResources().getColor(R.color.ainimation_bg_color)));
        // Starting fade range in pixels, compared with view offsets in onScroll, which widens it
        // to the poster height.
        scrollRange = 350;
        fadeController.setListener(this);

        // header view
        stillsContainer = (ViewGroup) findViewById(R.id.movie_stills_container);
        stillsCountText = (TextView) findViewById(R.id.movie_detail_still_count);
        stillsList = (HorizontalListView)findViewById(R.id.detail_hsv_stills);
        stillsList.setOnItemClickListener(new StillsItemClickListener(this));

        posterContainer = findViewById(R.id.poster_container);
        posterView = (ImageView) findViewById(R.id.movie_detail_logoimage);
        ratingBar = (RatingBar) findViewById(R.id.movie_detail_rating_bar);
        markText = (TextView) findViewById(R.id.movie_mark_text);
        iconContainer = (LinearLayout) findViewById(R.id.movie_grade_icons);
        typeText = (TextView) findViewById(R.id.movie_detail_type);
        stateText = (TextView) findViewById(R.id.movie_detail_state);
        lengthText = (TextView) findViewById(R.id.movie_detail_length);
        releaseDateText = (TextView) findViewById(R.id.movie_detail_releasedate);
        highlightText = (TextView) findViewById(R.id.movie_detail_highlight);
        cinemaListButton = (TextView) findViewById(R.id.movie_detail_list_cinema);
        directorText = (TextView) findViewById(R.id.movie_detail_director);
        actorsText = (TextView) findViewById(R.id.movie_detail_actors);
        contentText = (TextView) findViewById(R.id.movie_detail_content);
        comingSoonView = findViewById(R.id.movie_detail_coming_soon);
        videoPlayView = findViewById(R.id.movie_detail_play_video);
        videoPlayView.setOnClickListener(this);
        
        findViewById(R.id.movie_detail_raw_video).setOnClickListener(this);

        cpInfoText = (TextView) findViewById(R.id.cp_info_text);
        
        cinemaListButton.setOnClickListener(this);

        // The empty view is bound to the synopsis text view and calls back onEmptyViewClick for
        // retries.
        emptyView = (CommEmptyView) findViewById(R.id.fail_tip_layout);
        emptyView.setClickCallback(this);
        emptyView.setBindview(contentText);
        
        hideFooter();
    }

    @Override
    public void onAlphaChanged(int currentAlpha, View titleBarBg) {
    	
    	AppLogger.debug("MovieDetailActivity", "alpha:" + currentAlpha);
    	// At alpha 220 or more, the title bar switches to the opaque style with the normal back
    	// icon and title colors; below that it returns to the transparent style over the poster.
    	if (currentAlpha >= 220) {
            setBackIcon(R.drawable.back_normal_huodong);
            setTitleOpaque(true);
            nameText.setTextColor(getResources().getColor(R.color.title_text_color));
            englishNameText.setTextColor(getResources().getColor(R.color.title_text_color_2));
        } else {

        	// set base view color
        	if (currentAlpha == 0) {
        		titleBarBg.setBackgroundColor(getResources().getColor(R.color.photo_bg_color));
        	}
        	
            setBackIcon(R.drawable.actionbar_bg);
            setTitleOpaque(false);
            nameText.setTextColor(getResources().getColor(R.color.movie_timetable_nametext_color));
            englishNameText.setTextColor(getResources().getColor(R.color.movie_timetable_engnametext_color));
        }
    }

    @Override
    public void fillDataInView(Object data, View view) {
        // Registers a layout listener on the poster container with the loaded image and its view,
        // then sets the bitmap when both are non-null; each call adds another listener.
        posterContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BlurBackgroundLayoutListener(this, view, data));

        if(view != null && data != null) ((ImageView)view).setImageBitmap((Bitmap)data);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, and each branch opens a screen that is given this
        // movie's name.
        switch(v.getId()) {
        case R.id.movie_detail_play_video:
        	Intent intent = new Intent(this, VideoPlayActivity.class);
        	intent.putExtra("video_url", videoUrl);
        	intent.putExtra("video_name", movieName);
        	startActivity(intent);
        	break;
        case R.id.movie_detail_raw_video:            
            Intent stillsIntent = new Intent(this, MovieStillsShowGridActivity.class);
            // Passes the URL array held by the stills adapter to the grid screen.
            stillsIntent.putExtra("stills", stillsAdapter.getUrls());
            stillsIntent.putExtra("movie_name", movieName);
            startActivity(stillsIntent);
        
        	break;
        case R.id.movie_detail_list_cinema:
        	AppLogger.info(getClass().getSimpleName(), "SpeedLog click=" + System.currentTimeMillis());
        	// Logs an analytics event with the movie name, then forwards the id, the name and the
        	// provider JSON from the launching intent.
        	Analytics.onEventWithValue(this, "cnt_movie_cinema_list", movieName);
        	Intent cinemaListIntent = new Intent(this, CinemaListActivity.class);
            cinemaListIntent.putExtra("movie_id", movieId);
            cinemaListIntent.putExtra("movie_name", movieName);
            cinemaListIntent.putExtra("CpInfoParams", clickParam.getStringExtra("CpInfoParams"));
            startActivity(cinemaListIntent);
            
        	break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ActivityStack.getInstance().finishDuplicates(this);
        
        setContentView(R.layout.movie_detail_main);
  
        // The loader must exist before initViews, which hands it to the row adapter, and before
        // bindMovie loads the poster.
        imageLoader = new ImageLoaderBuilder(this).build();
        initViews();

        MovieBean detail = clickParam.getSerializableExtra("movie_detail", MovieBean.class);
        // A MovieBean from the intent is shown at once and then refreshed from the network;
        // otherwise only a positive movie_id starts a load, so a missing id leaves the screen
        // unloaded.
        if(detail != null) {
            movieId = detail.getMovieid();
            bindMovie(detail);
            loadData(movieId);
        } else {
            movieId = clickParam.getLongExtra("movie_id", 0L);
            if(movieId > 0) loadData(movieId);
        }
        
        cpInfoJson = clickParam.getStringExtra("CpInfoParams");
        // Provider JSON from the intent is passed on to the handler as a message; without it, the
        // configuration is fetched in the background.
        if(TextUtils.isEmpty(cpInfoJson)){
            loadConfig();
        } else {
            handler.sendEmptyMessage(WHAT_LOAD_CONFIG);
        }
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
    }  

    @Override
    public void onEmptyViewClick(View v) {
        // A retry from the empty view reuses the current id; loadData ignores it while a request
        // is still running.
        loadData(movieId);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Forwarded first so the custom list keeps its own scroll handling.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        View headView = view.getChildAt(0);
        if (headView != null) {
            // When the list's own head view is first, the content sits at its top and offset 0
            // keeps the title transparent.
            if(headView == listView.getHeadView()) {
                scrollTo(0);
            } else {
                int height = posterContainer.getHeight();
                
                // The range grows to at least the poster height, then, while the detail header is
                // first, is capped at header height minus list height. Range 350 and poster 420
                // give 420. A 1500 px header in a 1200 px list then caps it at 300.
                scrollRange = Math.max(scrollRange, height);
                if (headView == headerView) scrollRange = Math.min(headView.getHeight() - view.getHeight(), scrollRange);
                
                // While the detail header is first, its top, which is zero or negative, is the
                // offset; once the header has scrolled out, the offset is pinned at -scrollRange
                // so the alpha stays at its maximum.
                if(headView == headerView) {
                    scrollTo(headView.getTop());
                } else {
                    scrollTo(-scrollRange);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwarded unchanged to the custom list.
        listView.onScrollStateChanged(view, scrollState);
    }
}
