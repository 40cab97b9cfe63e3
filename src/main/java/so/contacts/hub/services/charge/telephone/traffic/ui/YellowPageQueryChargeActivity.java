/*
 * Bottom-anchored confirmation dialog that sends a query SMS from the device's SIM when confirmed.
 * onCreate loads the allowed-prefix array and checks that the SIM is ready. If it is not, onCreate
 * shows a toast and closes; otherwise it builds the layout and wires both buttons. The send button
 * runs sendChargeSms, which looks up the carrier by subscriber ID to get the destination number
 * and message text. It swaps in a fixed text when the phone's area passes isChargeCodeAllowed, and
 * shows an error toast if nothing was sent.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import so.contacts.hub.R;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.utils.PhoneAreaUtils;
import so.contacts.hub.basefunction.utils.PhoneInfo;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.charge.NameText;
import so.contacts.hub.services.charge.telephone.traffic.a.CarrierRegistry;

public class YellowPageQueryChargeActivity extends BaseActivity implements View.OnClickListener {

	protected boolean isDialogStyle() {
		return true;
	}

	@Override
	protected boolean needShowHeadLayout() {
		return false;
	}

	/**
	 * The first entry is a substring the city name must contain; the remaining entries are the
	 * codes accepted with it.
	 */
	private String[] allowedPrefixes = null;
	private TextView sendButton = null;
	private TextView cancelButton = null;
	/**
	 * Set in onCreate; sendChargeSms reads the phone number and subscriber ID from it.
	 */
	private PhoneInfo simInfo = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (allowedPrefixes == null) {
			allowedPrefixes = getResources().getStringArray(R.array.charge_allowed_prefixes);
		}
		simInfo = new PhoneInfo(this);
		// Returning right after finish() skips setContentView and the listener setup when the SIM
		// is not ready.
		if (!simInfo.isSimReady()) {
			ToastUtil.showToast(YellowPageQueryChargeActivity.this, R.string.charge_sim_unavailable, false);
			finish();
			return;
		}
		setContentView(R.layout.yp_query_charge_confirm);
		((TextView) findViewById(R.id.charge_desc)).setText(getResources().getString(R.string.charge_query_charge_desc));
		((TextView) findViewById(R.id.charge_notice)).setText(getResources().getString(R.string.charge_query_charge_notice));
		sendButton = (TextView)findViewById(R.id.btn_send_sms);
		cancelButton = (TextView)findViewById(R.id.btn_cancel);
		sendButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		layoutWindowAtBottom();
	}

	/**
	 * Stretches the dialog window to the full display width and pins it to the bottom edge.
	 */
	private void layoutWindowAtBottom() {
		int screenWidth = BitmapUtils.getDisplayMetrics(this).widthPixels;
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = screenWidth;
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_send_sms:
			// This toast appears before the send runs; if sending fails, a second error toast
			// follows, and the activity finishes either way.
			ToastUtil.showToast(YellowPageQueryChargeActivity.this, R.string.charge_sms_sent_notice, false);
			sendChargeSms();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when cityName contains allowedPrefixes[0] and chargeCode equals a later
	 * entry. For example, with {"A","x","y"}, ("A town","y") passes, while ("B","y") and ("A","z")
	 * fail. A null or empty array, or an empty city, returns false.
	 */
	private boolean isChargeCodeAllowed(String cityName, String chargeCode) {
		if (allowedPrefixes == null || allowedPrefixes.length == 0 || TextUtils.isEmpty(cityName) || !cityName.contains(allowedPrefixes[0])) {
			return false;
		}
		// Starts at 1 because index 0 holds the city substring, not a code.
		for (int i = 1; i < allowedPrefixes.length; i ++) {
			if (allowedPrefixes[i].equals(chargeCode)) {
				return true;
			}
		}
		return false;
	}
	
	private void sendChargeSms() {
		String phoneNum = simInfo.getPhoneNumber();
		String providerName = simInfo.getSubscriberId();
		Log.i("YellowPageQueryChargeActivity", "phoneNum: " + phoneNum + " ,providerName: " + providerName);
		// A null carrier means the subscriber ID has no registry entry; sent then stays false and
		// the error toast shows.
		NameText carrier = CarrierRegistry.getInstance().getCarrier(providerName);
		boolean sent = (carrier != null);
		if (sent) {
			SmsManager smsManager = SmsManager.getDefault();
			String sendNum = carrier.getName();
			String smsText = carrier.getText();
			String phoneCity = PhoneAreaUtils.getInstance().getPhoneArea(phoneNum, this);
			if (!TextUtils.isEmpty(phoneCity)) {
				// The area string is split on spaces, and only its first two parts are used, as
				// city and code.
				String [] arr = phoneCity.split(" ");
				if (arr != null && arr.length > 1 && isChargeCodeAllowed(arr[0], arr[1])) {
					smsText = "YE";
				}
			}
			// Re-evaluated after the possible text override; an empty destination or empty text
			// counts as failure.
			sent = !(TextUtils.isEmpty(sendNum) || TextUtils.isEmpty(smsText));
			if (sent) {
				// Request code 0 and flags 0; the SmsManager broadcasts this plain SENT_SMS_ACTION
				// intent with the send result.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("SENT_SMS_ACTION"), 0);
				smsManager.sendTextMessage(sendNum, null, smsText, pendingIntent, null);
			}
		}
		if (!sent) {
			ToastUtil.showToast(YellowPageQueryChargeActivity.this, R.string.charge_query_carrier_error, false);
		}
	}

}
