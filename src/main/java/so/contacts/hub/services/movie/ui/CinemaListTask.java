/*
 * Fetches the cinema list for CinemaListFragment, ties the fragment's loading state to the
 * request, and passes a successful, non-empty result to fragment.processCinemas. An empty result
 * shows the no-data view.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.CinemaListResp;

class CinemaListTask extends MovieParserRequest {

    final CinemaListFragment fragment;

    CinemaListTask(CinemaListFragment fragment, String url, Map<String, String> params, Class<CinemaListResp> clazz, Context ctx, CommEmptyView emptyView) {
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
        fragment.setLoadingState(false);
    }

    /**
     * Returns true on every path. It stops if the base handler already dealt with the response or
     * the response code is not a success. Otherwise a non-empty list is processed and an empty one
     * shows no-data.
     */
    public boolean handleCinemaResult(CinemaListResp resp) {
        if (super.onTaskSuccess(resp)) {
            return true;
        }
        if (!isSuccessCode(resp)) {
            return true;
        }
        if (resp.getCinemaList() != null && !resp.getCinemaList().isEmpty()) {
            fragment.processCinemas(resp.getCinemaList());
        } else {
            fragment.emptyView.showNodata();
        }
        return true;
    }

    @Override
    public boolean onTaskSuccess(ParseResult result) {
        // Both onTaskSuccess overloads cast the result and use the same handler.
        return handleCinemaResult((CinemaListResp) result);
    }

    @Override
    public boolean onTaskSuccess(Object result) {
        return handleCinemaResult((CinemaListResp) result);
    }

}
