/*
 * Checks the lookup from an order status code to its tip bean. Code 9 yields the wait-pay tip text
 * and its icon, code 6 the refund-success tip, and code 21 yields null.
 */
package so.contacts.hub.services.open.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.R;

/** The order detail's status tips: each order status code has its tip, unknown codes none. */
@RunWith(RobolectricTestRunner.class)
public class DepositOrderTipsTest {

    @Test
    public void unpaidAndRefundedOrdersGetTheirTips() {
        // Both sides are resolved to strings, so this check holds on the displayed text; the
        // refund check below compares raw resource ids instead.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dratavia_wait_pay_tips),
                RuntimeEnvironment.getApplication().getString(DepositOrderTips.getTipsBean(9).getTipStr()));
        assertEquals(R.string.dratavia_refund_succ_tips, DepositOrderTips.getTipsBean(6).getTipStr());
        assertEquals(R.drawable.dratavia_order_flow_daizhifu, DepositOrderTips.getTipsBean(9).getIconResId());
    }

    @Test
    public void unknownStatusHasNoTip() {
        assertNull(DepositOrderTips.getTipsBean(21));
    }
}
