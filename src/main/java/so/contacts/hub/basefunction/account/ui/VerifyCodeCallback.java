/*
 * Handles the reply to the send-verification-code request on the bind-mobile screen. A network
 * error shows a message from ErrorMessages. A reply whose ret_code is not 0000 shows error_remark,
 * or a generic text if that is empty. Network errors, empty replies and unparseable replies also
 * reset the send-code button and cancel the pending countdown tick, message 1. A non-0000 ret_code
 * does not reset them.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.text.TextUtils;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class VerifyCodeCallback implements RequestListener {

	private final ModifyBindMobileActivity activity;

	VerifyCodeCallback(ModifyBindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int type) {
		Toast.makeText(activity, ErrorMessages.getErrorMessage(type, true), Toast.LENGTH_SHORT).show();
		activity.resetSendCodeButton();
		if (activity.countdownHandler != null && activity.countdownHandler.hasMessages(1)) {
			activity.countdownHandler.removeMessages(1);
		}
	}

	@Override
	public void onSuccess(String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject verifyCodeResp = new JSONObject(response);
				// getString throws JSONException when either key is missing. A reply without
				// error_remark therefore takes the malformed path, even with ret_code 0000.
				String retCode = verifyCodeResp.getString("ret_code");
				String errorRemark = verifyCodeResp.getString("error_remark");
				// Only the exact string 0000 counts as success, and success needs no action here,
				// so the countdown keeps running.
				if (!"0000".equals(retCode)) {
					if (!TextUtils.isEmpty(errorRemark)) {
						Toast.makeText(activity, errorRemark, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, R.string.common_data_request_failed_not_show_page,
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException ex) {
				Toast.makeText(activity, R.string.common_data_request_failed_not_show_page, Toast.LENGTH_SHORT).show();
				activity.resetSendCodeButton();
				if (activity.countdownHandler != null && activity.countdownHandler.hasMessages(1)) {
					activity.countdownHandler.removeMessages(1);
				}
				AppLogger.warn(ModifyBindMobileActivity.logTag, "catch JSONException throw by getVerifyCode", ex);
			}
		} else {
			Toast.makeText(activity, R.string.common_data_request_failed_not_show_page, Toast.LENGTH_SHORT).show();
			activity.resetSendCodeButton();
			if (activity.countdownHandler != null && activity.countdownHandler.hasMessages(1)) {
				activity.countdownHandler.removeMessages(1);
			}
		}
	}
}
