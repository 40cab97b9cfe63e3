/*
 * Sends the create-order request and turns its response into navigation on
 * GoodsCreateOrderActivity2. onTaskStart shows a loading dialog and disables submit, and
 * onTaskFinish reverses both, so submit stays disabled while the request runs. Both onTaskSuccess
 * overloads cast the result to GoodsCreateOrderResp and share handleResponse. That method routes
 * either to payment or to the order result page, then updates promotion counters and refreshes the
 * price. Request failure shows a generic toast.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.listener.DelegateDispatcher;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.GoodsCreateOrderParam;
import so.contacts.hub.services.open.resp.GoodsCreateOrderResp;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

class CreateOrderTask extends BaseParseTask {
	final GoodsCreateOrderActivity2 activity;
	final GoodsCreateOrderParam createOrderParam;

	CreateOrderTask(GoodsCreateOrderActivity2 activity, String url, Map params, int method, Class clazz, Context mContext,
			CommEmptyView mEmptyView, GoodsCreateOrderParam createOrderParam) {
		super(url, params, method, clazz, mContext, mEmptyView);
		this.activity = activity;
		this.createOrderParam = createOrderParam;
	}

	@Override
	public void onTaskFinish() {
		activity.dismissLoadingDialog();
		activity.setSubmitEnabled(true);
	}

	@Override
	public void onTaskStart() {
		activity.showLoadingDialog();
		activity.setSubmitEnabled(false);
	}

	@Override
	public boolean onTaskFailure(int errorCode) {
		// The base class's failure handling runs before the toast and log line. This method
		// returns true regardless of the error code.
		super.onTaskFailure(errorCode);
		ToastUtil.showShortToast(activity.getApplicationContext(), R.string.exchange_now_failed_result);
		AppLogger.info("GoodsCreateOrderActivity", "createOrder onTaskFailure=" + System.currentTimeMillis());
		return true;
	}

	@Override
	public boolean onTaskSuccess(Object result) {
		return handleResponse((GoodsCreateOrderResp) result);
	}

	@Override
	public boolean onTaskSuccess(ParseResult result) {
		return handleResponse((GoodsCreateOrderResp) result);
	}

	/**
	 * Success is decided by the inherited isSuccessCode. A successful response that carries no
	 * order number still gets the generic failure toast and nothing else.
	 */
	public boolean handleResponse(GoodsCreateOrderResp response) {
		if(isSuccessCode(response)) {
			AppLogger.info("GoodsCreateOrderActivity", "createOrder onTaskSuccess=" + System.currentTimeMillis());
			String orderNo = response.getData().getOrder_no();
			long orderTime = response.getData().getCreateTime();
			if (TextUtils.isEmpty(orderNo)) {
				ToastUtil.showShortToast(activity.getApplicationContext(), R.string.exchange_now_failed_result);
			} else {
				// The caller receives RESULT_OK, and DelegateDispatcher is notified, before either
				// of the routes below is taken.
				activity.setResult(Activity.RESULT_OK);
				DelegateDispatcher.getInstance().onDataChanged(null, 0L, 3);
				// Pay way 0 with isPostPaid not equal to 1 opens GoodsPaymentActivity with the new
				// order number. Any other combination, e.g. pay way 0 with isPostPaid 1, opens the
				// order result page and finishes.
				if (activity.orderConfig.getPayWay() == 0 && activity.orderConfig.getIsPostPaid() != 1) {
					Analytics.onEventWithValue(activity, "cnt_open_goodspay_entry", activity.orderConfig.getAppName() + activity.orderConfig.getName());
					ClickAction action = ClickAction.newInstance();
					action.setKey(GoodsPaymentActivity.class.getName());
					action.getParams().putExtra("goods_order_no", orderNo);
					action.getParams().putExtra("is_from_create_order_view", true);

					// The voucher id is passed only when a voucher was selected on this screen.
					if(activity.voucher != null) {
						//传递选择的代金券id
						action.getParams().putExtra("selected_voucher_id", activity.voucher.getId());
					}

					ServiceNavigator.doClickActionWithFlags(activity, action, 3, new int[0]);
					// In cart mode the activity finishes right after payment is opened and returns
					// early. The promotion counters and price refresh below are then skipped.
					if (activity.isCartMode()) {
						activity.finish();
						return true;
					}
				} else {
					activity.openOrderResult(orderNo);
					activity.finish();
				}

				// The user's bought count grows by the ordered quantity. A positive remaining
				// capacity shrinks by the same amount, floored at 0. For example, capacity 3 with
				// quantity 5 becomes 0, while capacity 0 is left untouched.
				if (activity.promotionActivity != null) {
					activity.promotionActivity.setUserHasBuyCount(activity.promotionActivity.getUserHasBuyCount() + createOrderParam.getQuantity());

					if (activity.promotionActivity.getRemainCapacity() > 0) {
						int capacity = activity.promotionActivity.getRemainCapacity() - createOrderParam.getQuantity();
						if (capacity < 0) {
							capacity = 0;
						}
						activity.promotionActivity.setRemainCapacity(capacity);
					}
				}

				activity.refreshPrice();
			}
		} else {
			// When the response carries both a code and a message, they go to showConfirmDialog.
			// If either is missing, the generic failure toast is shown instead.
			if(!TextUtils.isEmpty(response.getCode()) && !TextUtils.isEmpty(response.getMsg())) {
				activity.showConfirmDialog(response.getMsg(), response.getCode());
			} else {
				ToastUtil.showShortToast(activity.getApplicationContext(), R.string.exchange_now_failed_result);
			}
		}

		// Every path returns true, whatever the outcome.
		return true;
	}
}
