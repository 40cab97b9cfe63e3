/*
 * Parses the VIP card query reply and stores its first card on the activity. On a refresh it shows
 * the card; otherwise the reply drives the balance poll. If retryCount is above zero and money
 * still equals previousMoney, one retry is spent and VipHomeHandler runs 5000 ms later to query
 * again. A changed balance sets retryCount to zero, which ends the loop.
 */
package so.contacts.hub.services.VIP;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.VIP.bean.VipRechargeInfo;

class VipHomeInfoCallback implements RequestListener {
	
	final VIPHomeActivity activity;
	/**
	 * true means a load that displays the card; false means a background balance poll.
	 */
	final boolean refresh;
	
	VipHomeInfoCallback(VIPHomeActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(String data) {
		activity.pullRefreshView.onRefreshComplete();
		activity.dismissLoading();
		if(!TextUtils.isEmpty(data)) {
			try {					
				JSONObject jobject = new JSONObject(data);
				String code = jobject.optString("ret_code");
				// "0000" is the only success code. Any other code shows the reply's msg as a toast
				// when msg is not empty.
				if("0000".equals(code)) {
					if(jobject.has("data")) {
						data = jobject.optString("data");
						if(!TextUtils.isEmpty(data)) {
							List<VipRechargeInfo> list = new Gson().fromJson(data, new VipInfoTypeToken(this).getType());
							if(list != null && !list.isEmpty()) {
								activity.vipCard = list.get(0);
								if(refresh) {
									activity.showVipCard();
								} else if(activity.retryCount > 0 && activity.vipCard.money == activity.previousMoney) {
									activity.retryCount--;
									activity.handler.sendEmptyMessageDelayed(0, 5000);
								} else {
									activity.retryCount = 0;
								}
							}
						}
					}
				} else {
					String msg = jobject.optString("msg");
					if(!TextUtils.isEmpty(msg)) {
						ToastUtil.showLongToast(activity, msg);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
				// An unreadable poll reply spends one retry and checks again 5000 ms later.
				if(!refresh && activity.retryCount > 0) {
					activity.retryCount--;
					activity.handler.sendEmptyMessageDelayed(0, 5000);
				}
			}
		}

		activity.showError("");
	}

	@Override
	public void onError(int error) {
		activity.pullRefreshView.onRefreshComplete();
		activity.dismissLoading();
		// Error 4097 is looked up as 4098, so both codes show the same message.
		if(error == 4097) {
			error = 4098;
		}
		activity.showError(ErrorMessages.getErrorMessage(error, false));
	}

}
