/*
 * Drives a refund on a freshly placed order. ApplyRefundActivity is opened with the order number,
 * subject and paid amount. Submitting without a reason must toast error_refund_reason. With reason
 * 2 checked, a confirm dialog appears without the 不支持退款 text. Confirming finishes the screen,
 * leaves the stored order at status 5 and makes the order list show 退款中.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivityTest;

@RunWith(RobolectricTestRunner.class)
public class ApplyRefundActivityTest {

    @Test
    public void aRefundWithAReasonIsQuotedConfirmedAndApplied() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(1, 8000);
        final ApplyRefundActivity screen = OpenTestSupport.open(ApplyRefundActivity.class,
                "goods_order_no", orderNo, "subject", "日常保洁 2小时", "pay_money", 8000);
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.error_refund_reason), ShadowToast.getTextOfLatestToast());

        ((RadioButton) screen.findViewById(R.id.rb_refund_reason2)).setChecked(true);
        screen.findViewById(R.id.btn_submit).performClick();
        OpenTestSupport.waitFor(() -> screen.dialog != null && screen.dialog.isShowing());
        assertEquals(false, GoodsCreateOrderActivityTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不支持退款"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick();
        // The stored order is read only once the screen finishes, which the test takes as the
        // point where the refund has been applied.
        OpenTestSupport.waitFor(screen::isFinishing);
        assertEquals(5, OpenTestSupport.order(orderNo).getInt("status"));
        assertEquals("退款中", YellowPageMyOrderActivityTest.statusShown(orderNo));
    }
}
