/*
 * Listens for incoming SMS while the password screen is open and copies a verification code into
 * its code field. Each message part in the pdus extra is decoded on its own. A part counts when
 * its sender equals the stored mobile number, or when its body holds both marker strings, and the
 * screen then pulls the code from the body.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

class SmsReceiver extends BroadcastReceiver{
	final ModifyPasswordActivity activity;

	SmsReceiver(ModifyPasswordActivity paramModifyPasswordActivity){
		activity=paramModifyPasswordActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			Object[] pdus = (Object[]) intent.getExtras().get("pdus");
			String msg = "";
			String add = "";
			if (pdus != null && pdus.length > 0) {
				for (Object myPDU : pdus) {
					if (myPDU != null) {
						byte[] smsByte = (byte[]) myPDU;
						SmsMessage smsMessage = SmsMessage.createFromPdu(smsByte);
						if (smsMessage != null) {
							msg = smsMessage.getMessageBody();
							add = smsMessage.getOriginatingAddress();
						}
						// 用来匹配信息是否有效
						if (!TextUtils.isEmpty(add) && add.equals(activity.mobile)
								|| !TextUtils.isEmpty(msg) && msg.contains(activity.getString(R.string.cube_core_com_message_auth))
										&& msg.contains(activity.getString(R.string.sisyphus_1501))) {
							String veriCode = activity.getAuthCodeFromSms(msg);
							// An empty result leaves the code field untouched.
							if (!TextUtils.isEmpty(veriCode)) {
								if (activity.codeEdit != null) {
									activity.codeEdit.setText(veriCode);
								}
							}
						}
					}
				}
			}
		}
	}

}
