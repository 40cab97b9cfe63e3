/*
 * Checks the WeChat row of the goods payment screen when WeChat is not installed. The row shows
 * its label and a not-installed note, and picking it and paying leaves the order at status 9 with
 * the screen still open. weChatRow is package-visible so that the discount test can pick the same
 * row.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.paycenter.ui.PaymentActionView;

@RunWith(RobolectricTestRunner.class)
public class GoodsPaymentWeChatTest {

    /** The pay channel row of WeChat (channel 0). */
    static PaymentActionView weChatRow(Activity pay) {
        ViewGroup rows = (ViewGroup) pay.findViewById(R.id.goods_payment_layout);
        // Every child of the layout is cast to PaymentActionView, so a child of any other type
        // throws. The first row with channel id 0 is returned, and null comes back when no row has
        // that id.
        for (int i = 0; i < rows.getChildCount(); i++) {
            PaymentActionView row = (PaymentActionView) rows.getChildAt(i);
            if (row.getPaymentDesc().getChannelId() == 0) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void withoutWeChatItsRowSaysSoAndPayingLeavesTheOrderUnpaid() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(0, 8000);
        final GoodsPaymentActivity pay = OpenTestSupport.open(GoodsPaymentActivity.class, "goods_order_no", orderNo);
        final View payButton = pay.findViewById(R.id.pay_bt);
        OpenTestSupport.waitFor(() -> pay.serviceOrder != null && payButton.isEnabled());
        PaymentActionView row = weChatRow(pay);
        assertTrue(GoodsCreateOrderActivityTest.shows(row, pay.getString(R.string.dratavia_pay_way_wxzf)));
        assertTrue(GoodsCreateOrderActivityTest.shows(row, "未安装微信"));

        row.performClick();
        payButton.performClick();
        // The button being enabled again marks the end of the pay attempt, so the order status is
        // read from the server only after that point.
        OpenTestSupport.waitFor(payButton::isEnabled);
        assertEquals(9, OpenTestSupport.order(orderNo).getInt("status"));
        assertEquals(false, pay.isFinishing());
    }
}
