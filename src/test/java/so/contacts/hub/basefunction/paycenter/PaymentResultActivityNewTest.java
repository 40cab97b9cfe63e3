/*
 * Opens PaymentResultActivityNew the way a content click would, through a ClickAction whose params
 * carry the order number, a price in hundredths, a result code, both status texts and the detail
 * class. The title helper lets the page run its server check over a fixed wait before the title is
 * read. After that wait, a confirmed order shows the success text and an unpaid order keeps the
 * wait text. The paid test also taps the page's button and checks the detail screen it starts.
 */
package so.contacts.hub.basefunction.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.charge.water.electricity.gas.ShuiDianMeiDetailActivity;

/** A result page still waiting for the payment shows it paid once the server confirms the order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultActivityNewTest {

    private static PaymentResultActivityNew open(String orderNo) {
        ClickAction action = ClickAction.newInstance();
        action.setKey(PaymentResultActivityNew.class.getName());
        ClickParam params = action.getParams();
        params.putExtra("order_num", orderNo);
        // A price of 4980 is shown as ¥49.8, that is 4980 divided by 100 with no trailing zero.
        params.putExtra("pay_price", 4980);
        // The unpaid order, passed the same result code, keeps the wait text, so the success title
        // on a paid order comes from the server check and not from this code.
        params.putExtra("result_code", PaymentResultActivityNew.RESULT_FIRST_USER);
        params.putExtra("status_success_text", "充值成功");
        params.putExtra("status_wait_text", "等待支付结果");
        params.putExtra("order_detail_class", ShuiDianMeiDetailActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        return Robolectric.buildActivity(PaymentResultActivityNew.class, intent).setup().get();
    }

    private static String title(PaymentResultActivityNew page) throws Exception {
        // Always runs the full 300 rounds, each advancing the looper by 10 ms and sleeping 5 ms,
        // about 3 s of looper time. The page therefore has the whole time to change, and an unpaid
        // page is seen to stay on the wait text.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        return ((TextView) page.findViewById(R.id.payment_state_title)).getText().toString();
    }

    @Test
    public void aWaitingPageTurnsPaidWhenTheServerConfirmsTheOrder() throws Exception {
        PaymentResultActivityNew page = open("100000002");
        assertEquals("¥49.8", ((TextView) page.findViewById(R.id.payment_price_value)).getText().toString());
        assertEquals("充值成功", title(page));

        page.findViewById(R.id.button).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ShuiDianMeiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order number must reach the detail screen inside its jump params, so that screen can
        // load the same order.
        assertTrue(detail.getStringExtra("jump_params").contains("100000002"));
    }

    @Test
    public void anUnpaidOrderKeepsTheWaitText() throws Exception {
        assertEquals("等待支付结果", title(open("100000001")));
    }
}
