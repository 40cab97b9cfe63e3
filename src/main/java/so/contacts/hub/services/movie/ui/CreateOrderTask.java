/*
 * Runs the order-creation request for the ticket order screen and turns its outcome into screen
 * changes. The screen switches to its loading state at start. A usable response records the new
 * order and starts payment. Any other outcome reports a coupon error to the activity: FALSE when
 * the base class already handled the response, TRUE otherwise.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.movie.resp.OrderResp;

/**
 * 创建订单异步任务
 * 
 * 
 */
class CreateOrderTask extends BaseParseTask {

    final CommticketCreateOrderActivity activity;

    CreateOrderTask(CommticketCreateOrderActivity activity, String url, Map<String, String> param, int method,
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
        OrderResp resultResponse = (OrderResp) response;
        return handleOrderResponse(resultResponse);
    }

    public boolean handleOrderResponse(OrderResp resultResponse) {

        // When the base class reports the response as handled, this method does no order work of
        // its own.
        if (super.onTaskSuccess(resultResponse)) {
            activity.onCouponError(Boolean.FALSE);
        } else if (isSuccessCode(resultResponse) && resultResponse.getData() != null) {
            // success
            activity.payOrder.setOrder_no(resultResponse.getData().getOrderNo());
            // payOrder receives the order number and valid time before the inputs are locked and
            // before the payment query and confirmAndPay run.
            activity.payOrder.setValid_time(resultResponse.getData().getValidtime());

            // 订单产生后，不可输入
            activity.mobileEdit.setTextColor(activity.getResources().getColor(R.color.color_light_font));
            activity.lockInputs();
            activity.queryPayResult();

            // 创建订单后，拉起支付
            activity.confirmAndPay();

        } else {
            // 有错误
            activity.onCouponError(Boolean.TRUE);
        }
        // Always returns true, whichever branch ran.
        return true;
    }

    @Override
    public boolean onTaskFailure(int errorCord) {
        activity.onCouponError(Boolean.TRUE);
        return true;
    }
}
