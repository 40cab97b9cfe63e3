/*
 * Exercises PaymentViewGroup, which shows one PaymentActionView per payment channel, keeps one of
 * them selected and pays through it. The group is built either from a given channel list or from
 * the enabled-channel setting in PreferenceStore. Results come back through a single listener that
 * stores the pay type and result, and waitForResult polls for them while idling the main looper. A
 * test that pays twice clears result[0] in between, so the second wait sees a fresh answer.
 */
package so.contacts.hub.basefunction.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorlero.depend.payment.PayChannel;
import com.lorlero.depend.payment.PayChannels;
import com.lorlero.depend.payment.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.paycenter.ui.PaymentActionView;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PaymentViewGroupTest {
    /**
     * One-element arrays let the anonymous listener store values that the test methods read
     * afterwards.
     */
    private final PayResult[] result = new PayResult[1];
    private final int[] type = new int[1];

    private final PayResultListener listener = new PayResultListener() {
        public void onPayResult(int payType, PayResult r) {
            type[0] = payType;
            result[0] = r;
        }
    };

    /**
     * Allows up to 200 rounds of 100 ms looper time and 20 ms sleep, about 20 s of looper time,
     * before failing with "no pay result".
     */
    private void waitForResult() throws Exception {
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("no pay result", result[0] != null);
    }

    /**
     * Every request has product type 6 and product 3001; only the price changes between tests.
     */
    private static PaymentRequest request(int price) {
        PaymentRequest request = new PaymentRequest();
        request.setProductType(6);
        request.setProductId(3001);
        request.setPrice(price);
        request.putParam("goods_id", "3001");
        return request;
    }

    @Test
    public void theChosenChannelPaysAndTheAlipayStandInAnswersUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PayChannel> channels = new ArrayList<PayChannel>();
        channels.add(PayChannels.getChannel(2));
        channels.add(PayChannels.getChannel(1));
        PaymentViewGroup group = new PaymentViewGroup(activity, channels);
        assertEquals(2, group.getChildCount());
        // Channel 2, first in the list, starts as the selected one.
        assertEquals(2, group.getCurrentSelectPay().getChannelId());

        ((PaymentActionView) group.getChildAt(1)).performClick();
        assertEquals(1, group.getCurrentSelectPay().getChannelId());
        assertTrue(group.pay(request(8800), listener, null));
        // While the first payment is still under way, pay returns false for a second request.
        assertFalse("a second pay waits for the first", group.pay(request(8800), listener, null));
        waitForResult();
        assertEquals(1, type[0]);
        assertTrue("the channel answered", result[0].success);
        // The channel answered but reported a nonzero status, the unpaid case, and the trade
        // number in its extras begins with P.
        assertTrue(result[0].resultStatus != 0);
        assertTrue(result[0].extras.get("out_trade_no").startsWith("P"));
    }

    @Test
    public void theVipCardPaysWhenItsBalanceCoversTheOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PayChannel> channels = new ArrayList<PayChannel>();
        channels.add(PayChannels.getChannel(1));
        PaymentViewGroup group = new PaymentViewGroup(activity, channels);
        PaymentRequest request = request(8800);
        request.setVipCardId(9001);
        request.setVipPayAmount(8800);
        // With a VIP card id and amount set, the four-argument pay answers with type 2, not the
        // selected channel 1. Status 0 means the card covered 8800.
        assertTrue(group.pay(request, listener, null, false));
        waitForResult();
        assertEquals(2, type[0]);
        assertEquals(0, result[0].resultStatus);

        result[0] = null;
        PaymentRequest tooMuch = request(80000);
        tooMuch.setVipCardId(9001);
        tooMuch.setVipPayAmount(80000);
        // The same card asked for 80000 answers with status -1.
        assertTrue(group.pay(tooMuch, listener, null, false));
        waitForResult();
        assertEquals(-1, result[0].resultStatus);
    }

    @Test
    public void theChannelsFollowTheConfiguredOrderAndFallBackOnABadConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The setting [1,2] puts channel 1 first, yet channel 2 starts selected, so the selection
        // is not simply the list's first entry.
        PreferenceStore.putString(false, "c_setting", "key_enable_pay_type_list", "[1,2]");
        PaymentViewGroup group = new PaymentViewGroup(activity, (android.util.AttributeSet) null);
        assertEquals(2, group.getChildCount());
        assertEquals(1, ((PaymentActionView) group.getChildAt(0)).getPaymentDesc().getChannelId());
        assertEquals(2, group.getCurrentSelectPay().getChannelId());

        // A truncated list cannot be parsed as JSON, and the group then falls back to every
        // channel PayChannels knows.
        PreferenceStore.putString(false, "c_setting", "key_enable_pay_type_list", "[1,");
        group = new PaymentViewGroup(activity, (android.util.AttributeSet) null);
        assertEquals(PayChannels.getAllChannels().size(), group.getChildCount());
    }
}
