/*
 * Robolectric test of the phone balance query by SMS. It sets up one active subscription (id 1,
 * slot 0) with a permission and a subscriber id, opens the query screen and taps query. The query
 * SMS must go out on subscription 1, while slot 2 shows unavailable. A failed-send broadcast must
 * mark SIM 1 failed and end the query. A later received carrier reply must show on SIM 1 and still
 * be there on a new instance of the screen.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Job 2: the balance query of each SIM slot, the SMS-sent receiver when sending fails, and the kept reply. */
@RunWith(RobolectricTestRunner.class)
public class NewQueryChargeTest {

    @Test
    public void aFailedQuerySmsIsShownOnItsSimCardAndEndsTheQuery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state permission is granted before the screen reads the subscriptions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SubscriptionManager subs = (SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        // Only slot 0 has an active subscription, which is why the second SIM card shows
        // unavailable.
        shadowOf(subs).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0)
                .buildSubscriptionInfo());
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSubscriberId("460001234567890");
        // The manager for subscription 1 is the same shadowed manager that holds the subscriber
        // id.
        shadowOf(tm).setTelephonyManagerForSubscriptionId(1, tm);

        ClickAction action = ClickAction.newInstance();
        action.setKey("YellowPageNewQueryChargeActivity");
        Intent intent = ServiceNavigator.createClickIntent(app, action, null);
        YellowPageNewQueryChargeActivity query = Robolectric.buildActivity(YellowPageNewQueryChargeActivity.class,
                intent).setup().get();
        query.findViewById(R.id.btn_query).performClick();

        // The SMS is looked up on subscription 1's manager, so this checks the query went out on
        // the slot 0 SIM.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1))
                .getLastSentTextMessageParams();
        assertEquals("10086", sms.getDestinationAddress());
        assertEquals("YE", sms.getText());
        TextView sim1 = (TextView) query.sim1Card.findViewById(R.id.sim_status);
        TextView sim2 = (TextView) query.sim2Card.findViewById(R.id.sim_status);
        assertEquals(query.getString(R.string.charge_sms_sent_notice), sim1.getText().toString());
        assertEquals(query.getString(R.string.charge_sim_unavailable), sim2.getText().toString());

        // An ordered broadcast carries a result code, here RESULT_ERROR_RADIO_OFF, as a sent-SMS
        // callback would; the extra under the key SIMCRRD_TAG marks SIM 1.
        app.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION").putExtra("SIMCRRD_TAG", 1), null, null, null,
                SmsManager.RESULT_ERROR_RADIO_OFF, null, null);
        // Receivers run on the main looper, so it is idled before the texts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(query.getString(R.string.charge_query_send_failed), sim1.getText().toString());
        assertEquals(query.getString(R.string.charge_query_done),
                ((TextView) query.findViewById(R.id.query_tip)).getText().toString());

        // Asked again, the carrier's reply is shown and kept for the next visit.
        query.findViewById(R.id.btn_query).performClick();
        String reply = "尊敬的客户，您的话费余额为38.50元。";
        // A received-SMS broadcast with one 3gpp PDU from 10086, built by the login test's helper.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp").putExtra("pdus",
                new Object[] {LoginActivityTest.smsPdu("10086", reply)}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reply, sim1.getText().toString());
        // A fresh instance built from the same intent still shows the reply, so the reply is kept
        // beyond the first activity instance.
        query = Robolectric.buildActivity(YellowPageNewQueryChargeActivity.class, intent).setup().get();
        assertEquals(reply, ((TextView) query.sim1Card.findViewById(R.id.sim_status)).getText().toString());
    }
}
