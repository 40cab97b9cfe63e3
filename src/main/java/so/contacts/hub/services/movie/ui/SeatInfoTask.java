/*
 * Seat-map request for the seat-selection screen. It shows the activity's loading indicator when
 * it starts and hides it when it finishes. The base class's onTaskSuccess sees the response first,
 * and only when that returns false does this class look at the seats. A success code with
 * non-empty seat rows is stored on the activity, processed, padded and turned into views, in that
 * order. Any other response shows the server's message, or a fallback string when that message is
 * empty.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.OpiSeatInfoResp;
import com.lorlero.depend.log.AppLogger;

/**
 * 获取座位信息
 *
 */
class SeatInfoTask extends MovieParserRequest<OpiSeatInfoResp> {

    final CinemaSelectSeatActivity activity;

    /**
     * Passed unchanged to initViews once the seat map has loaded.
     */
    final boolean selectAfterLoad;

    SeatInfoTask(CinemaSelectSeatActivity activity, String url, Map<String, String> postParams,
                         Class<OpiSeatInfoResp> clazz, Context context, CommEmptyView emptyView,
                         boolean selectAfterLoad) {
        super(url, postParams, clazz, context, emptyView);
        this.activity = activity;
        this.selectAfterLoad = selectAfterLoad;
    }

    @Override
    public void onTaskFinish() {
        activity.hideLoading();
        AppLogger.info(getClass().getSimpleName(),  "SpeedLog loaddata end=" + System.currentTimeMillis());
    }

    @Override
    public void onTaskStart() {
        activity.showLoading();
    }

    @Override
    public boolean onTaskSuccess(OpiSeatInfoResp resp) {
        if (!super.onTaskSuccess(resp)) {
            if (isSuccessCode(resp) && resp.getData() != null && resp.getData().getSeatRows() != null
                    && !resp.getData().getSeatRows().isEmpty()) {
                activity.seatInfo = resp;
                // seatInfo is assigned first because the seat codes are parsed and trimmed on
                // activity.seatInfo.
                activity.processSeats(activity.seatInfo);
                activity.seatRows = resp.getData().getSeatRows();
                activity.padSeatRows(activity.seatRows);
                activity.initViews(selectAfterLoad);
            } else {
                // 无有效座位数据时提示错误
            	String showMsg = resp.getMsg();
            	showMsg = TextUtils.isEmpty(showMsg) ? activity.getString(R.string.wscj_not_net) : showMsg;
                activity.showErrorMessage(showMsg);
            }
        }
        // Returns true on every path, including the error branch.
        return true;
    }
	@Override
	public int getCurrentTimeoutMs() {
		// Requests time out after 10 seconds (10 * 1000 ms).
		return 10 * 1000;
	}

}
