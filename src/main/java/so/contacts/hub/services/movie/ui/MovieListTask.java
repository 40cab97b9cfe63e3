/*
 * Requests the movie list for MovieListFragment and fills the fragment's adapter with it. Both
 * onTaskSuccess overloads cast to MovieListResp and call handleResult. onTaskStart calls
 * fragment.setLoadingState(false), and onTaskFinish logs a timestamp and dismisses the fragment's
 * dialog.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;

import java.util.Map;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.MovieListResp;

class MovieListTask extends MovieParserRequest {
    final MovieListFragment fragment;

    MovieListTask(MovieListFragment fragment, String url, Map<String, String> params, Class<MovieListResp> resultClass,
            Context context, CommEmptyView emptyView) {
        super(url, params, resultClass, context, emptyView);
        this.fragment = fragment;
    }

    public boolean handleResult(MovieListResp result) {
        // When the base class's onTaskSuccess returns true, this method touches nothing and
        // returns.
        if (super.onTaskSuccess(result) == true) {
            return true;
        } else {
            // A code other than success leaves both the adapter and the empty view untouched.
            if (isSuccessCode(result)) {
                if (result.getMovieList() != null && !result.getMovieList().isEmpty()) {
                    // Clearing before addAll replaces the whole list instead of appending to it,
                    // and notifyDataSetChanged makes the view redraw.
                    this.fragment.adapter.getMovies().clear();
                    this.fragment.adapter.getMovies().addAll(result.getMovieList());
                    this.fragment.adapter.notifyDataSetChanged();
                } else {
                    // A successful response with a null or empty list shows the no-data state and
                    // keeps the old items.
                    this.fragment.emptyView.showNodata();
                }
            }
            return true;
        }
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public void onTaskFinish() {
        AppLogger.info("MovieListActivity", "SpeedLog initdata end=" + System.currentTimeMillis());
        this.fragment.dismissDialog();
    }

    @Override
    public void onTaskStart() {
        this.fragment.setLoadingState(false);
    }

    @Override
    public boolean onTaskSuccess(Object object) {
        MovieListResp result = (MovieListResp) object;
        return this.handleResult(result);
    }

    @Override
    public boolean onTaskSuccess(ParseResult parseResult) {
        MovieListResp result = (MovieListResp) parseResult;
        return this.handleResult(result);
    }
}
