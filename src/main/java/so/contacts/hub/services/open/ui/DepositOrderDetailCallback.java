/*
 * Handles the response to a deposit-order request on DepositOrderDetailActivity. A network error
 * goes to showRequestError with a mapped message. On success the JSON body is parsed: ret_code
 * 0000 opens the comment page, hides the finish button and reloads the order. Any other code shows
 * the msg field as an error.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class DepositOrderDetailCallback implements RequestListener {
	final DepositOrderDetailActivity activity;

	DepositOrderDetailCallback(DepositOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode) {
		activity.showRequestError(ErrorMessages.getErrorMessage(errorCode, true));
	}

	@Override
	public void onSuccess(String response) {
		activity.dismissLoadingDialog();

		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				// optString does not throw when a key is missing, so an absent ret_code falls
				// through to showRequestError with msg.
				String retCode = json.optString("ret_code");
				String msg = json.optString("msg");

				if ("0000".equals(retCode)) {
					activity.openCommentPage();
					activity.finishButton.setVisibility(View.GONE);
					activity.loadOrder();
				} else {
					activity.showRequestError(msg);
				}
			} catch (Exception e) {
				activity.showRequestError(activity
						.getString(R.string.open_service_error));
			}
		} else {
			activity.showRequestError(activity
					.getString(R.string.open_service_error));
		}
	}
}
