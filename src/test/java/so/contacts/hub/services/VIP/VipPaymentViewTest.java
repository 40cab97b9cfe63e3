/*
 * Puts a VipPaymentView on a bare activity and checks two things: how checkOrder looks up the card
 * for an order through the DevServer, and how the check box reports to the status listener. setUp
 * registers a listener that records the last checked state, so each test can see whether a box
 * change reached it.
 */
package so.contacts.hub.services.VIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.services.VIP.bean.VipRechargeInfo;

/** The VIP balance row of the order pay screens: the card usable for an order, and its check box. */
@RunWith(RobolectricTestRunner.class)
public class VipPaymentViewTest {

    /**
     * Stays null until onPayCheckChanged runs, so the test can tell a listener that was never
     * called from one called with false.
     */
    private final Boolean[] checked = {null};
    private VipPaymentView view;

    @Before
    public void setUp() {
        DevServer.start(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        view = new VipPaymentView(host);
        host.setContentView(view);
        view.setStatusListener(new PaymentStatusListener() {
            public void onCardLoaded(VipRechargeInfo card) {
            }

            public void onPayCheckChanged(boolean isChecked) {
                checked[0] = isChecked;
            }
        });
    }

    /**
     * Runs the main looper 100 ms at a time, with short sleeps for background threads, until the
     * view has a card or the tries run out. It never fails by itself; the caller's asserts decide.
     */
    private void waitForCard(int tries) throws Exception {
        for (int i = 0; i < tries && view.card == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void anOrderShowsTheCardBalanceAndTheBoxPaysWithIt() throws Exception {
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn(Robolectric.buildActivity(Activity.class).setup().get());
        view.checkOrder("20261201001");
        // Up to 60 tries, which is roughly eight seconds of polling.
        waitForCard(60);
        assertEquals("VIP会员卡", ((TextView) view.findViewById(R.id.vip_payment_title)).getText().toString());
        assertEquals("余额¥50", ((TextView) view.findViewById(R.id.vip_payment_price)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.vip_payment_checkbox).getVisibility());
        // The box starts unchecked, and one click checks it and fires the listener with true.
        assertFalse(view.isPayChecked());
        view.findViewById(R.id.vip_payment_checkbox).performClick();
        assertTrue(view.isPayChecked());
        assertEquals(Boolean.TRUE, checked[0]);
    }

    @Test
    public void aRefusedLookupLeavesNoCard() throws Exception {
        // No login happens in this test, and the empty order number is refused, so the card is
        // still null after 15 tries.
        view.checkOrder("");
        waitForCard(15);
        assertNull(view.card);
    }
}
