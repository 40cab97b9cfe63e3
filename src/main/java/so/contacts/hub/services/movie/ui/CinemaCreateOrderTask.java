/*
 * Handles the server reply to a create-order request for the cinema order screen and writes the
 * result back into CinemaCreateOrderActivity. Both onTaskSuccess overloads cast the reply to
 * OrderResp and pass it to handleResult. handleResult first lets the base task claim the reply,
 * and otherwise checks the success code and the order data. Every failure path ends in
 * onCouponFailed(true). onTaskStart puts the activity into its loading state before the request
 * runs.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.movie.resp.OrderResp;

class CinemaCreateOrderTask extends BaseParseTask {
    final CinemaCreateOrderActivity activity;

    CinemaCreateOrderTask(CinemaCreateOrderActivity activity, String url, Map<String, String> params, int reftype,
            Class<OrderResp> resultClass, Context context, CommEmptyView emptyView) {
        super(url, params, reftype, resultClass, context, emptyView);
        this.activity = activity;
    }

    public boolean handleResult(OrderResp result) {
        // Calling super here bypasses this class's onTaskSuccess overrides, which would otherwise
        // lead straight back into handleResult. When the base class reports that it handled the
        // reply, the activity is told with false rather than true.
        if (super.onTaskSuccess(result) == true) { //有固定的处理
            this.activity.onCouponFailed(false);
            return true;
        } else {
            if (this.isSuccessCode(result)) {
                // 判断订单号是否存在
                if (result.getData() != null) {
                    // Stores the order number and the valid time, formatted as a yyyy-MM-dd
                    // HH:mm:ss string, on the activity's order. It then locks the phone field in
                    // black before querying the status and submitting.
                    this.activity.movieOrder.setOrder_no(result.getData().getOrderNo());
                    this.activity.movieOrder
                            .setValid_time(DateUtils.formatDateMillis(result.getData().getValidtime(),
                                    "yyyy-MM-dd HH:mm:ss"));
                    this.activity.phoneInput.setTextColor(this.activity.getResources().getColor(R.color.black));
                    this.activity.disablePhoneInput();

                    this.activity.fetchOrderStatus();
                    this.activity.submit();
                } else {
                    this.activity.onCouponFailed(true);
                }
                return true;
            } else {
                this.activity.onCouponFailed(true);
                return true;
            }

        }
    }

    @Override
    public boolean onTaskFailure(int retCode) {
        this.activity.onCouponFailed(true);
        return true;
    }

    @Override
    public void onTaskStart() {
        this.activity.setLoadingState(true);
    }

    @Override
    public boolean onTaskSuccess(Object obj) {
        OrderResp result = (OrderResp) obj;
        return this.handleResult(result);
    }

    @Override
    public boolean onTaskSuccess(ParseResult parseResult) {
        OrderResp result = (OrderResp) parseResult;
        return this.handleResult(result);
    }

}
