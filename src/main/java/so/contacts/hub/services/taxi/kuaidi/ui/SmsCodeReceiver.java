/*
 * Reads incoming SMS PDUs and fills the code field when a message mentions both the app name and
 * the check-code phrase. Each PDU is parsed on its own. The code is taken out by the fragment's
 * extractVerifyCode and is written only if it is not empty.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import so.contacts.hub.R;

/**
 * 短信监听 用于读取验证码
 */
class SmsCodeReceiver extends BroadcastReceiver {
	final KuaidiHomeFragment panel;

	SmsCodeReceiver(KuaidiHomeFragment panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Object[] messages = (Object[]) bundle.get("pdus");
		for (Object message : messages) {
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) message);
			// Prefixing "" turns a null body or sender into the text "null" instead of throwing.
			String body = "" + sms.getMessageBody();
			String senderNumber = "" + sms.getOriginatingAddress();
			if (body.contains(panel.getString(R.string.dratavia_app_name))
					&& body.contains(panel.getString(R.string.dratavia_phone_check_code))) {

				String verifyCode = panel.extractVerifyCode(body);
				if (!TextUtils.isEmpty(verifyCode)) {
					panel.codeEdit.setText(verifyCode);
				}
			}
		}
	}
}
