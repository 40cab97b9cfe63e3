/*
 * Handles incoming SMS broadcasts. For each message that comes from the number the code was sent
 * from, or whose body contains the app name, it puts the code the fragment extracts into the code
 * field.
 */
package so.contacts.hub.basefunction.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import so.contacts.hub.R;

/**
 * Fills the code field from an incoming SMS sent by the code's sender number, or naming the app.
 */
class CaptchaSmsReceiver extends BroadcastReceiver {
	private final LoginByCaptchaFragment fragment;

	CaptchaSmsReceiver(LoginByCaptchaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing intent, extras or pdus array ends the call quietly.
		Object[] pdus = intent == null || intent.getExtras() == null ? null : (Object[]) intent.getExtras().get("pdus");
		if (pdus == null) {
			return;
		}
		for (Object pdu : pdus) {
			// Each PDU is decoded separately; null entries and messages without a body are
			// skipped.
			SmsMessage msg = pdu == null ? null : SmsMessage.createFromPdu((byte[]) pdu);
			if (msg == null || msg.getMessageBody() == null) {
				continue;
			}
			String body = msg.getMessageBody();
			// Matching the sender needs the phoneNumber that the send callback stores; until then,
			// only the app-name check can accept a message.
			boolean fromSender = !TextUtils.isEmpty(fragment.phoneNumber)
					&& fragment.phoneNumber.equals(msg.getOriginatingAddress());
			if (fromSender || body.contains(context.getString(R.string.dratavia_app_name))) {
				String code = fragment.extractCode(body);
				if (!TextUtils.isEmpty(code) && fragment.captchaInput != null) {
					fragment.captchaInput.setText(code);
				}
			}
		}
	}
}
