/*
 * Tests two charge screens under Robolectric. The first two tests set the telephony state with
 * sim(), then open the balance-query activity through the navigator's click intent with
 * openQuery(). They check either the SMS that the activity sends or that it closes itself. sim()
 * must run before openQuery(), because the no-SIM test expects the activity to be finishing as
 * soon as setup() returns. The last test builds the questions activity straight from a JSON extra
 * and checks its provider name, its notices and its dial-out numbers.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Job 2: the balance query by SMS to the SIM's carrier, and the top-up questions page. */
@RunWith(RobolectricTestRunner.class)
public class QueryChargeTest {

    /**
     * The activity is reached the way the app reaches it, through a click action keyed by name and
     * turned into an intent by ServiceNavigator. setup() runs create, start and resume, so any
     * start-up check has already run when the activity is returned.
     */
    private static Activity openQuery() {
        ClickAction action = ClickAction.newInstance();
        action.setKey("YellowPageQueryChargeActivity");
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        return Robolectric.buildActivity(YellowPageQueryChargeActivity.class, intent).setup().get();
    }

    private static void sim(int state, String imsi) {
        // Both phone permissions are granted before the values are set, so the activity can read
        // the SIM state, subscriber id and line number set on the application's shadow
        // TelephonyManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(state);
        shadowOf(tm).setSubscriberId(imsi);
        shadowOf(tm).setLine1Number("13800138000");
    }

    @Test
    public void theQuerySmsGoesToTheCarrierOfTheSim() {
        sim(TelephonyManager.SIM_STATE_READY, "460011234567890");
        Activity query = openQuery();
        ArrayList<View> named = new ArrayList<>();
        // Collects every view whose text matches the app name, then drops the hidden ones, so the
        // list is non-empty only if such a title is actually visible.
        query.getWindow().getDecorView().findViewsWithText(named, query.getString(R.string.dratavia_app_name), View.FIND_VIEWS_WITH_TEXT);
        named.removeIf(v -> !v.isShown());
        assertTrue(named.isEmpty()); // a window without a title
        query.findViewById(R.id.btn_send_sms).performClick();
        // The shadow SmsManager records the last text sent. For the IMSI passed above, the test
        // expects that text to go to 10010 with the body 102, and expects the activity to finish
        // after sending.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10010", sms.getDestinationAddress());
        assertEquals("102", sms.getText());
        assertTrue(query.isFinishing());
    }

    @Test
    public void withoutAReadySimNothingIsSent() {
        sim(TelephonyManager.SIM_STATE_ABSENT, "460001234567890");
        Activity query = openQuery();
        // With an absent SIM, the activity is expected to finish during setup and show the
        // unavailable toast. The send button is then not found at all, so it never appears to the
        // user.
        assertTrue(query.isFinishing());
        assertEquals(query.getString(R.string.charge_sim_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(query.findViewById(R.id.btn_send_sms));
    }

    @Test
    public void theQuestionsPageShowsTheSupplierAndDialsItsNumber() {
        // The "number" field holds two numbers separated by ';', and "notice" holds a single
        // title/content pair.
        String cp = "{\"charge\":{\"provider\":\"话费供应商\",\"number\":\"4001234567;4007654321\","
                + "\"notice\":[{\"noticeTitle\":\"到账时间\",\"noticeContent\":\"10分钟内\"}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeQuestionActivity.class)
                .putExtra("CpInfoParams", cp).putExtra("tab", 0);
        Activity page = Robolectric.buildActivity(ChargeQuestionActivity.class, intent).setup().get();
        assertEquals("话费供应商", ((TextView) page.findViewById(R.id.txt_provider_name)).getText().toString());
        LinearLayout notices = (LinearLayout) page.findViewById(R.id.layout_notice_container);
        // Each notice title gets its 1-based position as a prefix, so the first notice reads "1.".
        assertEquals("1.到账时间", ((TextView) notices.getChildAt(0).findViewById(R.id.txt_notice_title)).getText().toString());
        LinearLayout numbers = (LinearLayout) page.findViewById(R.id.cp_supply_number_container);
        assertEquals(2, numbers.getChildCount());
        // One row is expected per ';'-separated number. Clicking row 1 should start an intent
        // whose tel: URI carries the second number, 4007654321.
        numbers.getChildAt(1).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals("tel:4007654321", dial.getData().toString());
    }
}
