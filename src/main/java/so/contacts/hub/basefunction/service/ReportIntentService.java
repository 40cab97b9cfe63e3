/*
 * Reports an order lock to the server on the IntentService worker thread. An intent with action
 * 10000 and a non-empty order number posts order_no=<number> as form data and retries on failure;
 * any other action is ignored.
 */
package so.contacts.hub.basefunction.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.OrderListApi;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;

public class ReportIntentService extends IntentService {
	public ReportIntentService() {
		super("ReportIntentService");
	}

	public ReportIntentService(String name) {
		super("ReportIntentService");
	}

	/**
	 * Success requires a JSON reply whose ret_code equals the string "0000". A null reply becomes
	 * an empty string, which JSONObject rejects, and that exception, like any network error, is
	 * caught and returns false.
	 */
	private boolean sendOrderReport(String content) {

		try {
			String response = HttpClientFactory.getDefault().postWithContentType(OrderListApi.lockOrderUrl, content, "application/x-www-form-urlencoded");
			if (response == null) {
				response = "";
			}
			JSONObject json = new JSONObject(response);
			Object ret = json.get("ret_code");
			if ("0000".equals(ret)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int action = intent.getIntExtra("key_aciton", -1);
		switch (action) {

		case 10000: {
			String orderNo = intent.getStringExtra("key_order_no");
			if (!TextUtils.isEmpty(orderNo)) {
				StringBuilder sb = new StringBuilder();
				// In the loop below, the send sits ahead of the counter test in the condition, so
				// each pass sends before i is checked, and a success on any attempt ends the loop.
				sb.append("order_no=").append(orderNo);

				// 上报失败时重试, 最多发送4次
				for (int i = 0; !sendOrderReport(sb.toString()) && i < 3; i++) {
				}
			}
			break;

		}
		default:
			break;
		}
	}
}
