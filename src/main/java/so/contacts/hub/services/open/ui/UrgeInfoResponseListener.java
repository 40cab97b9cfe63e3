/*
 * Handles the urge info reply on the deposit order detail screen. On ret_code "0000" with
 * non-empty data, it parses the data with the shared Gson into UrgeInfo and shows it only if its
 * content is non-empty. Errors and all other replies leave the screen unchanged.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.UrgeInfo;

class UrgeInfoResponseListener implements RequestListener {
	final DepositOrderDetailActivity activity;
	
	UrgeInfoResponseListener(DepositOrderDetailActivity activity){
		this.activity=activity;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void onError(int errorCode) {
	}

	@Override
	public void onSuccess(String responseStr) {
		if (TextUtils.isEmpty(responseStr)) {
			return;
		}
		// Every exception from parsing or showing is caught and ignored below, so a malformed
		// reply shows nothing.
		try {
			JSONObject jsonRes = new JSONObject(responseStr);
			String retCode = jsonRes.optString("ret_code");
			if ("0000".equals(retCode)) {
				String data = jsonRes.optString("data");
				if (!TextUtils.isEmpty(data)) {
					UrgeInfo urgeInfo = TaskRunner.GSON.fromJson(data, UrgeInfo.class);
					if (urgeInfo != null && !TextUtils.isEmpty(urgeInfo.content)) {
						activity.showUrgeInfo(urgeInfo);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
