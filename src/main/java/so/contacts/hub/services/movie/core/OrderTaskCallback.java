/*
 * Handles the network task that cancels a movie order and wraps it in the activity's loading
 * dialog. onTaskStart shows the dialog and onTaskFinish dismisses it. Both success overloads
 * funnel into handleResponse, while onTaskFailure only shows the failure toast. Toasts use the
 * adapter's context4, and every handler returns true.
 */
package so.contacts.hub.services.movie.core;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivity;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;

class OrderTaskCallback extends BaseParseTask {

    final MovieOrderAdapter owner;
    final BaseActivity activity;

    /**
     * The first six arguments go to BaseParseTask unchanged; the activity is kept separately for
     * the dialog and refresh calls.
     */
    OrderTaskCallback(MovieOrderAdapter movieorderadapter, String s, Map map,
            int i, Class class1, Context context1, CommEmptyView commemptyview,
            BaseActivity baseactivity) {
        super(s, map, i, class1, context1, commemptyview);
        owner = movieorderadapter;
        activity = baseactivity;
    }

    /**
     * The base class's onTaskSuccess is consulted first, and only when it returns false does this
     * check isSuccessCode. A success code shows the cancel-success toast and, if the activity is a
     * YellowPageMyOrderActivity, calls its onRefresh. Any other code shows the failure toast. The
     * method returns true whether or not anything was shown.
     */
    public boolean handleResponse(BaseResponse response) {
        if (!super.onTaskSuccess(response)) {
            if (isSuccessCode(response)) {
                ToastUtil.showLongToast(owner.context4, R.string.dratavia_movie_orddtl_cancelorder_success);
                if (activity instanceof YellowPageMyOrderActivity) {
                    ((YellowPageMyOrderActivity) activity).onRefresh();
                }
            } else {
                ToastUtil.showLongToast(owner.context4, R.string.dratavia_movie_orddtl_cancelorder_failed);
            }
        }
        return true;
    }

    @Override
    public boolean onTaskFailure(int i) {
        ToastUtil.showLongToast(owner.context4, R.string.dratavia_movie_orddtl_cancelorder_failed);
        return true;
    }

    @Override
    public void onTaskFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onTaskStart() {
        activity.showLoadingDialog(true);
    }

    @Override
    public boolean onTaskSuccess(Object obj) {
        // Both success overloads cast to BaseResponse. A result of any other type throws
        // ClassCastException.
        return handleResponse((BaseResponse) obj);
    }

    @Override
    public boolean onTaskSuccess(ParseResult parseresult) {
        return handleResponse((BaseResponse) parseresult);
    }
}
