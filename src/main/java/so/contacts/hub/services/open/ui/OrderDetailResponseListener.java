/*
 * Parses the order detail response for the deposit order detail screen. On ret_code "0000" it
 * reads data with Gson into activity.serviceOrder and rejects an order that is null or has no
 * order number. Code "12108" shows "order not found". Afterwards, a non-null serviceOrder leads to
 * readOrderStatus, showOrderDetail and dismissLoadingDialog, in that order; otherwise the server's
 * msg text is shown as the error. Network errors show a message mapped from the error code.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.ServiceOrderDTO;

class OrderDetailResponseListener implements RequestListener {

	final DepositOrderDetailActivity activity;

	OrderDetailResponseListener(DepositOrderDetailActivity context) {

		activity = context;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onError(int errorcode) {

		String msg = ErrorMessages.getErrorMessage(errorcode, true);

		activity.showRequestError(msg);
	}

	@Override
	public void onSuccess(String responseStr) {

		// Stays empty if parsing fails before msg is read, so the error shown at the end can be
		// empty text.
		String info = "";

		try {
			JSONObject jsonRes = new JSONObject(responseStr);

			// A missing ret_code makes getString throw, which jumps to the catch and leaves
			// serviceOrder unchanged.
			String ret_code = jsonRes.getString("ret_code");
			info = jsonRes.optString("msg");

			if ("0000".equals(ret_code)) {
				Gson gson = new Gson();
				String jsonData = jsonRes.getString("data");
				activity.serviceOrder = gson.fromJson(jsonData, ServiceOrderDTO.class);
				if (activity.serviceOrder == null || TextUtils.isEmpty(activity.serviceOrder.getOrderNo())) {
					// 订单号为空，也为非法的单
					activity.showRequestError(activity.getString(R.string.dratavia_order_not_exit));
					return;
				}
				// firstLoad limits the entry analytics event to the first good load; its value is
				// the provider and goods name joined.
				if (activity.firstLoad) {
					Analytics.onEventWithValue(activity, "cnt_open_goodsorderdtl_entry", activity.serviceOrder.getProvider()
							+ activity.serviceOrder.getGoodsName());
					activity.firstLoad = false;
				}
			} else if ("12108".equals(ret_code)) {
				activity.showRequestError(activity.getString(R.string.dratavia_order_not_exit));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.warn(DepositOrderDetailActivity.TAG, "json exception.");
		} catch (JsonSyntaxException jse) {
			AppLogger.warn(DepositOrderDetailActivity.TAG, "catch JsonSyntaxException throw by requestData.", jse);
		}

		// Also reached for other ret codes and parse failures. An order kept from an earlier load
		// is then shown again instead of an error.
		if (activity.serviceOrder == null) {
			activity.showRequestError(info);
		} else {
			AppLogger.info(getClass().getSimpleName(), "SpeedLog initdata end=" + System.currentTimeMillis());
			activity.readOrderStatus();
			activity.showOrderDetail();
			activity.dismissLoadingDialog();

		}

	}

}
