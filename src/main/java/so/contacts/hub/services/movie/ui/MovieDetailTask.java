/*
 * Loads a movie's details for the detail screen and binds them when the response is successful and
 * carries data. The loading indicator is shown at start only until the details have been loaded
 * once. It is hidden when the task finishes, whatever the outcome.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.MovieResp;

import com.lorlero.depend.log.AppLogger;

/**
 * 
 * 获取电影详情
 * 
 */
class MovieDetailTask extends MovieParserRequest {

    final MovieDetailActivity activity;

    MovieDetailTask(MovieDetailActivity context, String url, Map<String, String> param, Class<?> responseClass,
            Context context2, CommEmptyView commEmptyView) {
        super(url, param, responseClass, context2, commEmptyView);
        this.activity = context;
    }

    @Override
    public void onTaskStart() {
        if (!activity.detailLoaded)
        {
            activity.showLoading();
        }
    }

    @Override
    public boolean onTaskSuccess(ParseResult data) {
        MovieResp moviesResp = (MovieResp) data;
        return handleDetailResponse(moviesResp);
    }

    public boolean handleDetailResponse(MovieResp moviesResp) {

        // A true result from the base class skips binding.
        if (super.onTaskSuccess(moviesResp)) {
            // 取数据失败时，不做提示
        } else if (isSuccessCode(moviesResp) && moviesResp.getData() != null) {
            activity.bindMovie(moviesResp.getData());
        }
        // The end-time log line is written on every call, bound or not, and true is always
        // returned.
        AppLogger.info("MovieDetailActivity", "SpeedLog loadData end=" + System.currentTimeMillis());
        return true;
    }

    @Override
    public void onTaskFinish() {
        activity.hideLoading();
    }

}
