/*
 * Network callback for the goods payment page's initial order request. On start it disables the
 * pay button. On success it casts the response to a create-order result, re-enables paying, sets
 * the remaining time and posts message 1 to the activity's pay handler. Failure and finish change
 * nothing, and every path returns true.
 */
package so.contacts.hub.services.open.ui;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.services.open.core.OpenPlatformRequest;

/**
 * 请求回调
 */
class GoodsPaymentInitCallback implements so.contacts.hub.basefunction.utils.parser.net.ParserTaskListener {
    final OpenPlatformRequest service;
    final GoodsPaymentActivity activity;
    
    /**
     * @param activity 订购商品页面
     * @param service  请求服务类
     */
    GoodsPaymentInitCallback(GoodsPaymentActivity activity, OpenPlatformRequest service){
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void onTaskStart() {
        // 请求开始，按钮先设为不可点击
        activity.setPayButtonState(false);
        // A null token removes every pending callback and message, so nothing queued on the pay
        // handler by an earlier request still fires.
        activity.payHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTaskSuccess(Object data) {
        return this.initData((so.contacts.hub.services.open.resp.CreateOrderResp) data);
    }

    @Override
    public boolean onTaskFailure(int errorCode) {
        return true;
    }

    @Override
    public void onTaskFinish() {
        
    }
    
    public boolean initData(so.contacts.hub.services.open.resp.CreateOrderResp result) {
        AppLogger.info(getClass().getSimpleName(), "SpeedLog initData end=" + System.currentTimeMillis());
        if (service.isOkResult(result)) {
            activity.setPayButtonState(true);
            activity.findViewById(R.id.pay_button_panel).setVisibility(android.view.View.VISIBLE);
            // 剩余时间 = 600000毫秒 - 已过去的时间
            activity.remainingTime = 600000L - (result.getData() - activity.orderCreateTime);
            activity.payHandler.sendEmptyMessage(1);
            return true;
        }
        return true;
        
    }
}
