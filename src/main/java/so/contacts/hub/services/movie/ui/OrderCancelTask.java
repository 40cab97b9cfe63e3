/*
 * Cancels an order from the order detail screen; the screen enters its loading state at start and
 * leaves it at finish. A successful cancel shows a success toast, sets RESULT_OK and closes the
 * screen. A server error or a failed request shows the cancel-error toast, and a response the base
 * class already handled shows nothing.
 */
package so.contacts.hub.services.movie.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;

/**
 * 取消订单
 * 
 * 
 */
class OrderCancelTask extends BaseParseTask {
    /**
     * Uses the short toast duration, with the detail activity as context.
     */
    private void showToast(String toast) {
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT)
                .show();
    }

    final CommticketOrderDetailsActivity activity;

    OrderCancelTask(CommticketOrderDetailsActivity activity, String url, Map<String, String> param, int method,
            Class<?> responseClass, Context context, CommEmptyView commEmptyView) {
        super(url, param, method, responseClass, context, commEmptyView);
        this.activity = activity;
    }

    @Override
    public void onTaskStart() {
        activity.setLoadingState(true);
    }

    @Override
    public boolean onTaskSuccess(ParseResult response) {
        BaseResponse resultResponse = (BaseResponse) response;
        return handleCancelResponse(resultResponse);
    }

    public boolean handleCancelResponse(BaseResponse resultResponse) {
        // A true result from the base class means it handled the response itself, so nothing more
        // is done.
        if (super.onTaskSuccess(resultResponse)) {
        } else if (isSuccessCode(resultResponse)) {
            // success
            // Cancel the success feedback and return to the previous page
            showToast(activity.getString(R.string.demand_cancel_demand_success));
            // RESULT_OK is set before finish so the screen that started this one receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // 有错误，服务器返回错误提示信息
            showToast(activity.getString(R.string.demand_cancel_demand_error));
        }
        return true;
    }

    @Override
    public void onTaskFinish() {
        activity.hideLoading();
    }

    @Override
    public boolean onTaskFailure(int errorCord) {
        showToast(activity.getString(R.string.demand_cancel_demand_error));
        return true;
    }
}
