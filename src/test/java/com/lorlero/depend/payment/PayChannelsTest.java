/*
 * Checks two payment channels picked by index from PayChannels. The processor of index 1 runs pay,
 * and its PayResult arrives through a shared callback that the test polls for. Index 0 must reject
 * a plain activity in checkEnvironment.
 */
package com.lorlero.depend.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {

    /**
     * One-element array so the anonymous callback can hand its result to the test; null means no
     * answer yet.
     */
    private final PayResult[] result = new PayResult[1];

    private final PayCallback callback = new PayCallback() {
        public void onResult(PayResult payResult) {
            result[0] = payResult;
        }
    };

    @Test
    public void alipayChannelAnswersUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayChannel channel = PayChannels.getChannel(1);
        assertEquals("支付宝支付", channel.getName());
        Map<String, String> params = new HashMap<String, String>();
        params.put("pay_string", "out_trade_no=\"T1001\"&total_fee=\"0.01\"");
        params.put("out_trade_no", "T1001");

        channel.getProcessor().pay(activity, params, callback);
        // Polls up to 100 times with 20 ms sleeps, about two seconds in all, idling the main
        // looper each round so a result posted there reaches the callback.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(result[0]);
        // The unpaid answer is expected to carry status -1 and code -99, and to echo in extras the
        // out_trade_no that was passed in params.
        assertEquals(-1, result[0].resultStatus);
        assertEquals(-99, result[0].resultCode);
        assertEquals("T1001", result[0].extras.get("out_trade_no"));
    }

    @Test
    public void wechatChannelRefusesToPayWithoutWeChat() {
        PayChannel channel = PayChannels.getChannel(0);
        assertEquals(PayApiUrls.WX_ORDER_URL, channel.getProcessor().getOrderUrl());
        try {
            channel.getProcessor().checkEnvironment(Robolectric.buildActivity(Activity.class).setup().get());
            // Reached only if checkEnvironment returns normally; the caught exception must be
            // exactly WeChartNoFoundException, not just any PaymentEnvironmentException.
            org.junit.Assert.fail();
        } catch (PaymentEnvironmentException e) {
            assertEquals(so.contacts.hub.basefunction.paycenter.exception.WeChartNoFoundException.class, e.getClass());
        }
    }
}
