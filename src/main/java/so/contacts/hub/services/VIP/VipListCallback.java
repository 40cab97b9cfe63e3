/*
 * Hides the loading state, may replace activity.goodsList, and calls refreshGoods on both success
 * and error. The list is cleared and refilled only when ret_code is "0000", data is not empty and
 * Gson parses it. An empty parsed list leaves goodsList empty. Any other reply, or a parse
 * exception thrown before clear, keeps the old list.
 */
package so.contacts.hub.services.VIP;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.VIP.bean.VipGoods;

class VipListCallback implements RequestListener {
	
	final VIPHomeActivity activity;
	
	VipListCallback(VIPHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		activity.dismissLoading();
		if(!TextUtils.isEmpty(data)) {
			try {					
				JSONObject jobject = new JSONObject(data);
				String code = jobject.optString("ret_code");
				if("0000".equals(code) && jobject.has("data")) {
					data = jobject.optString("data");
					if(!TextUtils.isEmpty(data)) {
						List<VipGoods> list = new Gson().fromJson(data, new VipListTypeToken(this).getType());
						activity.goodsList.clear();
						if(list != null && !list.isEmpty()) {
							activity.goodsList.addAll(list);
						}
					}
				}
			} catch(Exception e) {}
		}
		
		activity.refreshGoods();
	}

	@Override
	public void onError(int error) {
		activity.dismissLoading();
		activity.refreshGoods();
	}

}
