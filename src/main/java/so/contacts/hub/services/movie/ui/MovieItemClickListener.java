/*
 * Opens the movie detail page when a poster in the movie grid is tapped, after logging an
 * analytics event with the movie's name and its one-based place in the grid. The chosen MovieBean
 * travels as a serializable extra. The CpInfoParams string from the hosting activity's own intent
 * is forwarded unchanged.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.widget.HeaderGridView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.resp.MovieBean;

class MovieItemClickListener implements AdapterView.OnItemClickListener {
    final MovieListFragment fragment;
    final HeaderGridView gridView;

    MovieItemClickListener(MovieListFragment fragment, HeaderGridView gridView) {
        this.fragment = fragment;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog onItemClick=" + System.currentTimeMillis());
        MovieBean movie = (MovieBean) parent.getAdapter().getItem(position);
        if (movie != null) {
            // Removes the header cells, counting each header as one full row of numColumns cells,
            // and adds one: with one header and 3 columns, position 3 gives 3 - 3 + 1 = 1, the
            // first movie.
            int mPos = position - gridView.getHeaderViewCount() * gridView.getNumColumns() + 1;
            Analytics.onEventWithValue(
                    fragment.getActivity(),
                    "cnt_movie_mdtl",
                    fragment.getString(R.string.movie_click_cnt, Integer.valueOf(mPos), movie.getMoviename()));

            // 跳转到电影详情页
            ClickAction action = ClickAction.newInstance();
            action.setKey(MovieDetailActivity.class.getName());
            action.getParams().putSerializableExtra("movie_detail", movie);

            YellowPageMovieListActivity mv = (YellowPageMovieListActivity) fragment.getActivity();

            action.getParams().putExtra("CpInfoParams", mv.getIntent().getStringExtra("CpInfoParams"));

            ServiceNavigator.doClickActionWithFlags(fragment.getActivity(), action);
        }
    }
}
