/*
 * Queries the phone balance of up to two SIM slots by SMS. startQuery sends each slot's carrier
 * query message and arms a 60 s timeout. A broadcast receiver feeds every incoming SMS to
 * onCarrierReply, which matches it to a waiting slot, saves it and posts it to the handler.
 * showChargeInfo marks a slot finished and ends the query once both slots are. The per-slot
 * finished flags, carrierNumbers and isQuerying are the state these paths share, and the receivers
 * and handler live from onCreate to onDestroy.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.PhoneInfo;
import so.contacts.hub.services.charge.NameText;
import so.contacts.hub.services.charge.telephone.traffic.a.CarrierRegistry;

/**
 * Balance query for both SIM slots: sends each SIM's carrier its query SMS, shows the reply (or why
 * there is none) on the slot's card, and keeps the last reply of each slot.
 */
public class YellowPageNewQueryChargeActivity extends BaseActivity implements View.OnClickListener {

	int dotCount;
	TextView tipTextView;
	TextView dotsTextView;
	String tipText;
	/**
	 * Set by updateQueryState; while it is true, a second tap on the query button is ignored.
	 */
	boolean isQuerying;
	/**
	 * True means the slot is not waiting for a reply; both start true, so nothing is pending
	 * before a query.
	 */
	boolean sim1Finished = true;
	boolean sim2Finished = true;
	View sim1Card;
	View sim2Card;
	final Handler handler = new QueryChargeHandler(this);
	/**
	 * Indexed by slot number 1 or 2, so element 0 is unused. Each entry holds the number that
	 * slot's query went to, which replies are matched against.
	 */
	private final String[] carrierNumbers = new String[3];
	private final BroadcastReceiver sentReceiver = new SmsSentReceiver(this);
	private final BroadcastReceiver replyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
				onCarrierReply(sms.getOriginatingAddress(), sms.getMessageBody());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yp_new_query_charge);
		setTitle(R.string.charge_query_title);
		tipTextView = (TextView) findViewById(R.id.query_tip);
		dotsTextView = (TextView) findViewById(R.id.query_dots);
		sim1Card = findViewById(R.id.sim1_card);
		sim2Card = findViewById(R.id.sim2_card);
		tipText = getString(R.string.charge_querying);
		findViewById(R.id.btn_query).setOnClickListener(this);
		for (int slot = 1; slot <= 2; slot++) {
			ChargeInfo last = PhoneInfo.loadTrafficInfo(this, slot);
			// Restores each slot's last saved reply, or the never-queried state when none was
			// saved.
			setCardState(this, card(slot), last == null ? 0 : 1, last == null ? "" : last.message);
		}
		// Registered here and unregistered in onDestroy, so replies are caught only while the
		// activity exists.
		registerReceiver(sentReceiver, new IntentFilter("SENT_SMS_ACTION"));
		registerReceiver(replyReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(sentReceiver);
		unregisterReceiver(replyReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_query && !isQuerying) {
			startQuery();
		}
	}

	private View card(int slot) {
		return slot == 1 ? sim1Card : sim2Card;
	}

	/** Sends the query SMS from each active SIM slot whose carrier is known; 60 s later the query ends. */
	private void startQuery() {
		SubscriptionManager subs = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
		boolean sent = false;
		for (int slot = 1; slot <= 2; slot++) {
			// Slot numbers 1 and 2 map to SIM slot indexes 0 and 1.
			SubscriptionInfo info = subs == null ? null : subs.getActiveSubscriptionInfoForSimSlotIndex(slot - 1);
			NameText carrier = null;
			if (info != null) {
				TelephonyManager tm = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
						.createForSubscriptionId(info.getSubscriptionId());
				carrier = CarrierRegistry.getInstance().getCarrier(tm.getSubscriberId());
			}
			if (slot == 1) {
				// A slot with no known carrier counts as finished at once, so it never holds the
				// query open.
				sim1Finished = carrier == null;
			} else {
				sim2Finished = carrier == null;
			}
			if (carrier == null) {
				// State 4 when the slot has no active SIM, 3 when it has one but its carrier is
				// unknown.
				setCardState(this, card(slot), info == null ? 4 : 3, "");
				continue;
			}
			carrierNumbers[slot] = carrier.getName();
			Intent sentIntent = new Intent("SENT_SMS_ACTION").putExtra("SIMCRRD_TAG", slot);
			// The slot number is the request code, which keeps the two slots' PendingIntents
			// distinct so FLAG_UPDATE_CURRENT does not merge their SIMCRRD_TAG extras.
			PendingIntent pi = PendingIntent.getBroadcast(this, slot, sentIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			SmsManager.getSmsManagerForSubscriptionId(info.getSubscriptionId())
					.sendTextMessage(carrier.getName(), null, carrier.getText(), pi, null);
			setCardState(this, card(slot), 2, "");
			sent = true;
		}
		// If no slot sent anything, the query state and the timeout stay untouched.
		if (sent) {
			updateQueryState(true);
			handler.sendEmptyMessageDelayed(8194, 60000L);
		}
	}

	/** A reply from the number a slot's query went to: saved for that slot and shown (8195/8196). */
	void onCarrierReply(String from, String body) {
		for (int slot = 1; slot <= 2; slot++) {
			boolean finished = slot == 1 ? sim1Finished : sim2Finished;
			// Only a slot that is still waiting and whose query number equals the sender matches.
			// Slot 1 is checked first, and a reply is used for at most one slot.
			if (!finished && from != null && from.equals(carrierNumbers[slot])) {
				ChargeInfo info = new ChargeInfo();
				info.code = from;
				info.message = body;
				info.extra = PhoneInfo.extractValue(0, body);
				PhoneInfo.saveTrafficInfo(this, info, slot);
				handler.sendMessage(Message.obtain(handler, slot == 1 ? 8195 : 8196, info));
				return;
			}
		}
	}

	void updateQueryState(boolean querying) {
		isQuerying = querying;
		// Removing 8193 first keeps a repeated call from queueing it twice; ending the query also
		// cancels the pending 60 s message 8194.
		handler.removeMessages(8193);
		if (querying) {
			handler.sendEmptyMessage(8193);
		} else {
			handler.removeMessages(8194);
			tipTextView.setText(R.string.charge_query_done);
			dotsTextView.setVisibility(View.GONE);
		}
	}

	/** After a send failure: the query ends once no slot waits any more. */
	void onSmsSendFailed() {
		if (sim1Finished && sim2Finished) {
			handler.sendEmptyMessage(8201);
		}
	}

	/** The reply of a slot (ok) or its failure; the query ends when both slots are done. */
	static void showChargeInfo(YellowPageNewQueryChargeActivity activity, int slot, boolean ok, ChargeInfo info) {
		if (slot == 1) {
			activity.sim1Finished = true;
		} else {
			activity.sim2Finished = true;
		}
		// A failure (ok false) or a null info shows state 5 with no text.
		setCardState(activity, activity.card(slot), ok ? 1 : 5, ok && info != null ? info.message : "");
		if (activity.sim1Finished && activity.sim2Finished) {
			activity.handler.sendEmptyMessage(8201);
		}
	}

	/** Card states: 0 never queried, 1 reply, 2 sent, 3 send failed, 4 no SIM, 5 no reply. */
	static void setCardState(YellowPageNewQueryChargeActivity activity, View card, int state, String text) {
		TextView status = (TextView) card.findViewById(R.id.sim_status);
		// Indexed by state, so state must be 0 to 5. Entry 1 is never read because state 1 shows
		// the given text instead; for example, state 3 shows charge_query_send_failed.
		int[] texts = {R.string.charge_sim_not_queried, 0, R.string.charge_sms_sent_notice,
				R.string.charge_query_send_failed, R.string.charge_sim_unavailable, R.string.charge_query_no_reply};
		status.setText(state == 1 ? text : activity.getString(texts[state]));
	}
}
