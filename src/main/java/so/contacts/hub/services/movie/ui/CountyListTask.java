/*
 * Fetches the districts of the location city when the district spinner is opened with no districts
 * loaded. A non-empty result replaces and saves the fragment's districts, trims them to the loaded
 * cinemas and opens the spinner. An empty result shows a short toast.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.CountyListResp;
import so.contacts.hub.services.movie.util.CinemaUtils;

class CountyListTask extends MovieParserRequest {

    final CinemaListFragment fragment;

    CountyListTask(CinemaListFragment fragment, String url, Map<String, String> params, Class<CountyListResp> clazz, Context ctx,
            CommEmptyView emptyView) {
        super(url, params, clazz, ctx, emptyView);
        this.fragment = fragment;
    }

    @Override
    public int getPriority() {
        return 3;

    }

    @Override
    public void onTaskFinish() {
        fragment.dismissDialog();
    }

    @Override
    public void onTaskStart() {
        fragment.showLoading();
    }

    /**
     * Exits early with true when the base handler already dealt with the response or the code is
     * not a success. The other paths return false.
     */
    public boolean handleCountyResult(CountyListResp resp) {
        if (super.onTaskSuccess(resp)) {
            return true;
        }
        if (!isSuccessCode(resp)) {
            return true;
        }
        if (resp.getCountyList() != null && !resp.getCountyList().isEmpty()) {
            // Saving comes before trimming, so the stored copy keeps every district of the city
            // while the fragment keeps only those with cinemas.
            fragment.counties = resp.getCountyList();
            CinemaUtils.saveCounties(fragment.counties);
            fragment.filterCounties(fragment.allCinemas);
            // Calling this again now finds districts and opens the spinner the user asked for.
            fragment.toggleDistrictSpinner();
        } else {
            Toast.makeText(context, R.string.movie_cinema_filter_error, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public boolean onTaskSuccess(ParseResult result) {
        return handleCountyResult((CountyListResp) result);
    }

    @Override
    public boolean onTaskSuccess(Object result) {
        return handleCountyResult((CountyListResp) result);
    }
}
