package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class GoodsPaymentActivityTest {

    @Test
    public void anUnpaidAnswerLeavesTheOrderToPay() throws Exception {
        OpenTestSupport.login(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(0, 8000);
        final GoodsPaymentActivity pay = OpenTestSupport.open(GoodsPaymentActivity.class, "goods_order_no", orderNo);
        final View payButton = pay.findViewById(R.id.pay_bt);
        OpenTestSupport.waitFor(() -> pay.serviceOrder != null && payButton.isEnabled());
        assertEquals(orderNo, pay.serviceOrder.getOrderNo());

        payButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, OpenTestSupport.order(orderNo).getInt("status"));
        assertFalse(pay.isFinishing());
    }
}
