/*
 * Callback for the order status request on the order result page. On ret_code 0000 it parses data
 * into a service order. It shows the lock order tip when that order exists and its status is
 * anything other than 9. Request errors are ignored, and JSON or Gson parse failures are only
 * logged.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.ServiceOrderDTO;

class ServiceOrderStatusCallback implements RequestListener {
	final ServiceOrderResultActivity activity;
	
	ServiceOrderStatusCallback(ServiceOrderResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(int status) {
	}

	@Override
	public void onSuccess(String object) {
		try {
			JSONObject body = new JSONObject(object);
			String code = body.getString("ret_code");
			if ("0000".equals(code)) { // 请求正常返回
				String json = body.getString("data");
				// Gson returns null for a JSON null value, which the null check below covers.
				ServiceOrderDTO serviceOrder = new Gson().fromJson(json, ServiceOrderDTO.class);
				if(serviceOrder != null && serviceOrder.getStatus() != 9) {
					activity.findViewById(R.id.lock_order_tip).setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.warn("ServiceOrderResultActivity", "json exception.");
		} catch (JsonSyntaxException e) {
			AppLogger.warn("ServiceOrderResultActivity", "catch JsonSyntaxException throw by requestData.", e);
		}
	}
}
