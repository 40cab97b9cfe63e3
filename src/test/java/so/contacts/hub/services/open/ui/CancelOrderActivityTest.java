/*
 * Cancels a freshly placed order from its detail screen. The detail's txv_refund button starts
 * CancelOrderActivity, whose intent OpenTestSupport.next takes from the detail. Submitting with no
 * reason toasts reason_empty. With cancel_reason1 checked, the screen finishes, and the stored
 * order holds status 10 with that reason's text as statusMsg, which the order list shows as 已取消.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivityTest;

@RunWith(RobolectricTestRunner.class)
public class CancelOrderActivityTest {

    @Test
    public void aReasonMustBeChosenThenTheOrderIsCancelledWithIt() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(1, 8000);
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        // The test waits for serviceOrder so that the cancel tap acts on a loaded order rather
        // than an empty screen.
        OpenTestSupport.waitFor(() -> detail.serviceOrder != null);
        detail.findViewById(R.id.txv_refund).performClick();
        final CancelOrderActivity screen = Robolectric.buildActivity(CancelOrderActivity.class, OpenTestSupport.next(detail)).setup().get();
        // Both conditions are needed, because a shown view with no drawable would pass the first
        // one as an empty frame.
        OpenTestSupport.waitFor(() -> screen.findViewById(R.id.icon).isShown()
                && ((android.widget.ImageView) screen.findViewById(R.id.icon)).getDrawable() != null); // the goods' picture

        screen.findViewById(R.id.subbmit).performClick();
        assertEquals(screen.getString(R.string.reason_empty), ShadowToast.getTextOfLatestToast());

        ((RadioButton) screen.findViewById(R.id.cancel_reason1)).setChecked(true);
        screen.findViewById(R.id.subbmit).performClick();
        OpenTestSupport.waitFor(screen::isFinishing);
        assertEquals(10, OpenTestSupport.order(orderNo).getInt("status"));
        assertEquals(screen.getString(R.string.cancel_order_reason1), OpenTestSupport.order(orderNo).getString("statusMsg"));
        assertTrue(screen.isFinishing());
        assertEquals("已取消", YellowPageMyOrderActivityTest.statusShown(orderNo));
    }
}
