/*
 * Fills the capture screen's code field from incoming SMS. Each PDU in the broadcast is decoded. A
 * message is accepted if its sender equals the phone cached by CaptureVerifyCallback, or if its
 * body contains both the code marker string and the app name. The activity then extracts the code,
 * and a non-empty result is written into codeEdit.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

class SmsCodeReceiver extends BroadcastReceiver {

	private final LoginByCaptureActivity activity;

	SmsCodeReceiver(LoginByCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		String smsContent = "";
		String smsSrc = "";
		if ((pdus != null) && (pdus.length > 0)) {
			for (Object pdu : pdus) {
				if (pdu == null) {
					continue;
				}
				SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdu);
				if (msg != null) {
					smsContent = msg.getMessageBody();
					smsSrc = msg.getOriginatingAddress();
				}
				if ((!TextUtils.isEmpty(smsSrc) && smsSrc.equals(activity.cachedPhone))
						|| (!TextUtils.isEmpty(smsContent) && smsContent.contains(activity
								.getString(R.string.account_sms_code_token)) && smsContent
								.contains(activity.getString(R.string.app_name)))) {
					String code = activity.extractCaptchaCode(smsContent);
					if (!TextUtils.isEmpty(code) && activity.codeEdit != null) {
						activity.codeEdit.setText(code);
					}
				}
			}
		}
	}
}
