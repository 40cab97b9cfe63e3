/*
 * Handles the reply to an exchange submission for the exchange panel. Code "0000" toasts the
 * server msg and logs a success event. If a confirm listener exists, it is called and the dialog
 * is closed. Any other code shows msg as the panel error. Empty text or unparsable JSON falls
 * through to the generic conversion-failed message.
 */
package so.contacts.hub.services.VIP;

import android.text.TextUtils;

import com.lorlero.depend.analytics.Analytics;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;

class VipSubmitCallback implements RequestListener {
	
	final ExchangeDialog panel;
	
	VipSubmitCallback(ExchangeDialog panel) {
		this.panel = panel;
	}

	@Override
	public void onSuccess(String data) {
		panel.activity.dismissLoading();
		if(!TextUtils.isEmpty(data)) {
			try {					
				JSONObject jobject = new JSONObject(data);
				String code = jobject.optString("ret_code");
				String msg = jobject.optString("msg");
				if("0000".equals(code)) {
					ToastUtil.showLongToast(panel.activity, msg);
					// With no listener set, the dialog stays open after a successful exchange.
					if(panel.listener != null) {
						panel.listener.onConfirm();	//兑换成功
						panel.dialog.dismiss();
					}
					
					Analytics.onEvent(panel.activity, "cnt_vip_conversion_SUCCESS");
					return;
				} else {
					panel.showErrorText(msg);
					return;
				}
			} catch(Exception e) {}
		}
		
		panel.showErrorRes(R.string.vip_convert_failed);
	}

	@Override
	public void onError(int error) {
		panel.activity.dismissLoading();
		// The panel gets empty error text, and the network error message is shown as a toast
		// instead.
		panel.showErrorText("");
		ToastUtil.showLongToast(panel.activity, ErrorMessages.getErrorMessage(error, true));
	}

}
