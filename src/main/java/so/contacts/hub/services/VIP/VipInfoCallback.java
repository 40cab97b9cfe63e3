/*
 * Makes the first card in the quick-pay lookup reply the view's card, refreshes the view and fires
 * onCardLoaded. Empty text, malformed JSON, a null response or empty data all return quietly and
 * keep the previous card.
 */
package so.contacts.hub.services.VIP;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.VipInfoResponse;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.VIP.bean.VipRechargeInfo;

class VipInfoCallback implements RequestListener {
	
	final VipPaymentView view;
	
	VipInfoCallback(VipPaymentView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(String data) {
		if(TextUtils.isEmpty(data)) {
			return;
		}
		
		VipInfoResponse response = null;
		try {
			response = new Gson().fromJson(data, VipInfoResponse.class);
		} catch (JsonSyntaxException e) {
			// A parse failure is logged and leaves response null, so the check below ends the
			// call.
			AppLogger.warn("VipPaymentView", "catch JsonSyntaxException throw by run.", e);
		}
		
		if(response == null) {
			return;
		}
		
		List<VipRechargeInfo> list = response.getData();
		if(list == null || list.isEmpty()) {
			return;
		}
		
		view.card = list.get(0);
		view.refreshView();
		
		if(view.statusListener != null) {
			view.statusListener.onCardLoaded(view.card);
		}
	}

	@Override
	public void onError(int error_code) {
		
	}
}
