/*
 * Reads the server's reply to a voice-code request. A ret_code of "0000" ends quietly. Any other
 * code, a body that is not JSON, or a network error goes through fail, which shows the server's
 * error_remark or a generic message, removes the fragment handler's queued messages of what 17 and
 * resets the countdown.
 */
package so.contacts.hub.basefunction.account.ui;

import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;

/**
 * Result of the voice-code request: on a failure the countdown stops and the reason is shown.
 */
class VoiceCodeCallback implements RequestListener {
	private final LoginByCaptchaFragment fragment;

	VoiceCodeCallback(LoginByCaptchaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		String message = null;
		try {
			JSONObject json = new JSONObject(response);
			if ("0000".equals(json.optString("ret_code"))) {
				return;
			}
			// Reached only when ret_code is not "0000"; optString yields "" when error_remark is
			// absent, which fail treats as empty and replaces with the generic text.
			message = json.optString("error_remark");
		} catch (Exception e) {
			// an unreadable answer counts as a failure
		}
		fail(message);
	}

	@Override
	public void onError(int errorCode) {
		fail(null);
	}

	private void fail(String message) {
		// The reply can arrive after the fragment has left its activity; without an activity there
		// is nothing to toast into or reset.
		if (fragment.getActivity() == null) {
			return;
		}
		Toast.makeText(fragment.getActivity(), TextUtils.isEmpty(message)
				? fragment.getString(R.string.login_captcha_send_failed) : message, Toast.LENGTH_SHORT).show();
		if (fragment.handler != null) {
			// Queued messages of what 17 are dropped before resetCountdown so none of them runs
			// after the reset.
			fragment.handler.removeMessages(17);
		}
		fragment.resetCountdown();
	}
}
