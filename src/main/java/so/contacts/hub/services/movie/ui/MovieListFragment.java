/*
 * Shows the grid of movies now playing in the current location city, with a header row above the
 * posters. The view is inflated and wired once: initViews sizes the poster loader and attaches the
 * tap listener, the scroll listener and an adapter over an empty list. loadData clears that list,
 * cancels any running request and starts a MovieListTask for the city. The empty view's callback
 * calls loadData again, and onDestroy cancels the request and frees the adapter's images.
 */
package so.contacts.hub.services.movie.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.basefunction.widget.CommEmptyView.EmptyViewClickCallback;
import so.contacts.hub.basefunction.widget.HeaderGridView;
import so.contacts.hub.services.movie.adapter.MovieListAdapter;
import so.contacts.hub.services.movie.core.MovieApi;
import so.contacts.hub.services.movie.resp.MovieBean;
import so.contacts.hub.services.movie.resp.MovieListResp;

/**
 * 上映电影列表页面
 * 
 */
public class MovieListFragment extends BaseFragment implements EmptyViewClickCallback {

    private View contentView;

    MovieListAdapter adapter = null;

    CommEmptyView emptyView; //空视图

    DataLoader imageLoader = null;//电影海报加载

    private ParserTask<MovieListResp> request;

    private View headerView = null;

    public MovieListFragment() {
        super();
    }

    private void initViews() {
        int spaceDecoration = getSafeContext().getResources().getDimensionPixelOffset(R.dimen.movie_list_space_decoration);
        DisplayMetrics disMetrics = BitmapUtils.getDisplayMetrics(getSafeContext());
        // Three columns share the screen width with four gaps, two at the edges and two between
        // columns. For a 1080-pixel screen and a 12-pixel gap, (1080 - 48) / 3 = 344 wide and 344
        // / 0.75 = 458 tall after truncation.
        int itemWidth = (disMetrics.widthPixels - spaceDecoration * 4) / 3;
        int itemHeigth = (int) (itemWidth / 0.75);

        //初始化加载图片
        imageLoader = new ImageLoaderBuilder(getActivity()).build(itemWidth, itemHeigth, -1);

        emptyView = (CommEmptyView) contentView.findViewById(R.id.empty);
        // This fragment's onEmptyViewClick reloads the list, so callbacks from the empty view act
        // as a retry.
        emptyView.setClickCallback(this);

        HeaderGridView body = (HeaderGridView) contentView.findViewById(R.id.body_grid);

        headerView = View.inflate(getActivity(), R.layout.fragment_movie_list_header, null);

        body.addHeaderView(headerView, null, true);

        emptyView.setBindview(body);
        body.setOnItemClickListener(new MovieItemClickListener(this, body));
        body.setOnScrollListener(new MovieScrollListener(this));

        // Starts with an empty list that MovieListTask fills in place, so getMovies() must keep
        // returning this same mutable list.
        adapter = new MovieListAdapter(new ArrayList<MovieBean>(), imageLoader);//初始化适配器
        adapter.setPosterHeight(itemHeigth);
        body.setAdapter(adapter);

    }

    private void clearList() {
        // Clears in place the list the adapter holds, then invalidates so the grid drops its
        // current cells before new data arrives.
        adapter.getMovies().clear();

        adapter.notifyDataSetInvalidated();

    }

    @Override
    public Integer getCmsPageId() {
        return ErrorCodes.ERROR_CODE_10011;
    }

    @Override
    public View getContentView() {
        // Returns the grid's header view, not the whole inflated layout held in contentView.
        return headerView;
    }

    public void loadData() {
        AppLogger.info("MovieListActivity", "SpeedLog initdata=" + System.currentTimeMillis());
        //释放原有数据的绑定关系
        clearList();

        // Only one request is kept: an earlier one still held is cancelled before the new one
        // replaces it.
        if (request != null) {
            request.cancel();
        }

        String url = MovieApi.movieListUrl;

        Map<String, String> params = MovieApi.buildCinemaListParams(0, CityPrefs.getLocationCity(), 0, 0);

        request = new MovieListTask(this, url, params, MovieListResp.class, getActivity(), emptyView);
        request.asyncParse();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Data is loaded here only when the fragment is not user-visible; otherwise the loading
        // state is just switched off.
        if (!isUserVisible()) {
            loadData();
        } else {
            this.setLoadingState(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        // The layout is built and initViews runs only on the first call; later calls return the
        // same contentView.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.activity_movie_list, container, false);
            initViews();
        }

        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Cancels the request before the base teardown, and frees the poster images after it.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
        adapter.releaseImages();
    }

    @Override
    public void onEmptyViewClick(View view) {
        loadData();
    }
}
