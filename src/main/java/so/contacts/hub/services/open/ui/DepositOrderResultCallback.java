/*
 * Handles a deposit-order response whose errors are reported through showUrgeError. Both paths
 * dismiss the loading dialog first. A ret_code of 0000 or 12160 shows the server msg in a confirm
 * dialog, and other codes show msg via showUrgeError. An empty body or unparsable JSON shows the
 * generic service-error text.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class DepositOrderResultCallback implements RequestListener {
	final DepositOrderDetailActivity activity;

	DepositOrderResultCallback(DepositOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode) {
		activity.dismissLoadingDialog();
		activity.showUrgeError(ErrorMessages.getErrorMessage(errorCode, true));
	}

	@Override
	public void onSuccess(String response) {
		activity.dismissLoadingDialog();

		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				String retCode = json.optString("ret_code");
				String msg = json.optString("msg");

				if ("0000".equals(retCode) || "12160".equals(retCode)) {
					activity.showConfirmDialog(msg);
				} else {
					activity.showUrgeError(msg);
				}
			} catch (Exception e) {
				activity.showUrgeError(activity
						.getString(R.string.open_service_error));
			}
		} else {
			activity.showUrgeError(activity
					.getString(R.string.open_service_error));
		}

	}
}
