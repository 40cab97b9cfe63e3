/*
 * Handles the reply to an order-creation request: the host's submit button is disabled while the
 * request runs, and on success the order is either closed out on the spot or handed to the payment
 * screen. The parse task calls onTaskStart, then onTaskSuccess or onTaskFailure, then
 * onTaskFinish, and both onTaskSuccess overloads go to handleCreateOrder. Every callback reads its
 * state (order config, voucher, click parameters) from the shared host object, and the payment
 * path tells the host about the order through onOrderCreated after navigating.
 */
package so.contacts.hub.services.open.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.analytics.Analytics;

import java.util.Map;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.listener.DelegateDispatcher;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.GoodsCreateOrderParam;
import so.contacts.hub.services.open.resp.GoodsCreateOrderResp;
import so.contacts.hub.services.open.ui.GoodsPaymentActivity;

class CreateOrderCallback extends BaseParseTask {
        final CommonCreateOrder host;
        final GoodsCreateOrderParam orderParam;

        /**
         * Returns true in every branch. A success code with an order number leads to one of two
         * exits. A failure code shows the server's notice dialog only when both title and message
         * are present, and otherwise shows a generic failure toast.
         */
        public boolean handleCreateOrder(GoodsCreateOrderResp result) {
            host.getOrderView().refreshOrder();
            if (isSuccessCode(result)) {
                String id;
                Order purchaseOrder;
                AppLogger.info("CommonCreateOrder", (new StringBuilder()).append("createOrder onTaskSuccess=").append(System.currentTimeMillis()).toString());
                id = result.getData().getOrder_no();
                // Reports the placed order to the TalkingData tracker against the current session,
                // priced with the host's selected amount in CNY.
                purchaseOrder = Order.createOrder(id, host.getSelectedAmount(), "CNY");
                TalkingDataAppCpa.onPlaceOrder(AccountManager2.getInstance().getSessionId(), purchaseOrder);
                result.getData().getCreateTime();
                if (TextUtils.isEmpty(id)) {
                    ToastUtil.showShortToast(host.getOrderView().getActivity(), so.contacts.hub.services.open.R.string.commit_failed);
                } else {
                    host.getOrderView().getActivity().setResult(Activity.RESULT_OK);
                    DelegateDispatcher.getInstance().onDataChanged(null, 0L, 3);
                    // A non-zero pay way, a post-paid order or a used package skips the payment
                    // screen: the host is given the order number and this activity finishes.
                    if (host.orderConfig.getPayWay() != 0 || host.orderConfig.getIsPostPaid() == 1 || host.orderConfig.isUsedPackage()) {
                        host.showError(id);
                        host.getOrderView().getActivity().finish();
                    } else {
                        Analytics.onEventWithValue(host.getOrderView().getActivity(), "cnt_open_goodspay_entry", (new StringBuilder()).append(host.orderConfig.getAppName()).append(host.orderConfig.getName()).toString());
                        Object action = ClickAction.newInstance();
                        ((ClickAction) (action)).setKey(GoodsPaymentActivity.class.getName());
                        ((ClickAction) (action)).getParams().putExtra("goods_order_no", id);
                        ((ClickAction) (action)).getParams().putExtra("is_from_create_order_view", true);
                        // Existing event tags are carried over with a "-d_order" suffix, so "home"
                        // becomes "home-d_order"; empty tags add nothing.
                        Object eventTags = CommonUtils.getEventTags(host.clickParam);
                        if (!TextUtils.isEmpty(((CharSequence) (eventTags)))) {
                            CommonUtils.setEventTags(((ClickAction) (action)).getParams(), (new StringBuilder()).append("").append(((String) (eventTags))).append("-d_order").toString());
                        }
                        if (host.voucher != null) {
                            ((ClickAction) (action)).getParams().putExtra("selected_voucher_id", host.voucher.getId());
                        }
                        // Request code 3 is what the launching activity receives back with the
                        // payment screen's result. The host is told about the created order only
                        // after the launch.
                        ServiceNavigator.doClickActionForResult(host.getOrderView().getActivity(), ((ClickAction) (action)), 3);
                        host.onOrderCreated(orderParam);
                    }
                }
            } else if (!TextUtils.isEmpty(result.getNoticeMessage()) && !TextUtils.isEmpty(result.getNoticeTitle())) {
                host.getOrderView().showNoticeDialog(result.getNoticeTitle(), result.getNoticeMessage());
            } else {
                ToastUtil.showShortToast(host.getOrderView().getActivity(), so.contacts.hub.services.open.R.string.commit_failed);
            }
            return true;
        }

        @Override
        public boolean onTaskFailure(int i) {
            // Lets the base task do its own failure handling first, then always shows the generic
            // commit-failed toast.
            super.onTaskFailure(i);
            ToastUtil.showShortToast(host.getOrderView().getActivity(), so.contacts.hub.services.open.R.string.commit_failed);
            return true;
        }

        @Override
        public void onTaskFinish() {
            host.getOrderView().refreshOrder();
            // Re-enabling submit here, after either outcome, pairs with the disable in onTaskStart
            // and keeps the button from staying locked after a failure.
            host.getOrderView().setSubmitEnabled(true);
        }

        @Override
        public void onTaskStart() {
            host.getOrderView().reloadCoupon();
            // Disabled while the request is in flight so a second tap cannot submit the same order
            // again.
            host.getOrderView().setSubmitEnabled(false);
        }

        @Override
        public boolean onTaskSuccess(Object obj) {
            return handleCreateOrder((GoodsCreateOrderResp) obj);
        }

        @Override
        public boolean onTaskSuccess(ParseResult parseresult) {
            return handleCreateOrder((GoodsCreateOrderResp) parseresult);
        }

        CreateOrderCallback(CommonCreateOrder commoncreateorder, String s, Map map, int i, Class clazz, Context context, CommEmptyView commemptyview, GoodsCreateOrderParam goodscreateorderparam) {
            super(s, map, i, clazz, context, commemptyview);
            host = commoncreateorder;
            orderParam = goodscreateorderparam;
        }
}
