/*
 * Drives the extra-payment flow. An amount typed on the create screen is carried to the pay
 * screen, paid there, and then listed on the order's detail. Each test logs in, places an order
 * and opens the create screen with the order number, and the pay screen is built from the intent
 * the create screen starts. One test submits without waiting for the card view and ends in the
 * pay-failure dialog. The other two wait for the card view and reach the result screen or the
 * detail.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class PayMoreCreatActivityTest {

    @Test
    public void anExtraAmountIsTypedThenAskedForAndLeftToPay() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(1, 8000);
        PayMoreCreatActivity create = OpenTestSupport.open(PayMoreCreatActivity.class,
                "goods_order_no", orderNo, "cp_name", "洁净家政");
        // The next button stays disabled until an amount is typed.
        assertFalse(create.findViewById(R.id.submit_button).isEnabled());
        assertEquals("下一步", ((TextView) create.findViewById(R.id.submit_button)).getText().toString());
        ((EditText) create.findViewById(R.id.money_edit)).setText("80");
        create.findViewById(R.id.submit_button).performClick();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(PayMorePayActivity.class.getName(), next.getComponent().getClassName());

        final PayMorePayActivity pay = Robolectric.buildActivity(PayMorePayActivity.class, next).setup().get();
        // The amount is carried over exactly as typed, 80, with no currency sign or decimals
        // added.
        assertEquals("80", ((TextView) pay.findViewById(R.id.money_tag)).getText().toString());
        pay.findViewById(R.id.submit_button).performClick();
        // getShownDialogs keeps every dialog shown so far, so the match also requires the dialog
        // to be showing now and to carry the pay-failure message.
        OpenTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && pay.getString(R.string.dialog_pay_fail_msg)
                .equals(((TextView) d.findViewById(R.id.message_tv)).getText().toString())));
        // After the failure the button is enabled again and the screen stays open.
        OpenTestSupport.waitFor(() -> pay.findViewById(R.id.submit_button).isEnabled());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void extraAmountsTheVipCardCoversArePaidAndListedOnItsOrder() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(1, 8000);
        // Two extra amounts go onto the same order, each through a fresh create screen and pay
        // screen, so the detail must list both.
        for (String money : new String[] {"12", "8"}) {
            PayMoreCreatActivity create = OpenTestSupport.open(PayMoreCreatActivity.class,
                    "goods_order_no", orderNo, "cp_name", "洁净家政");
            ((EditText) create.findViewById(R.id.money_edit)).setText(money);
            create.findViewById(R.id.submit_button).performClick();
            final PayMorePayActivity pay = Robolectric.buildActivity(PayMorePayActivity.class,
                    shadowOf(create).getNextStartedActivity()).setup().get();
            // Submitting waits until the VIP card view shows, which is the path these amounts are
            // paid through.
            OpenTestSupport.waitFor(() -> pay.findViewById(R.id.vip_payment_view).isShown());
            pay.findViewById(R.id.submit_button).performClick();
            // next returns the intent the pay screen starts after submitting, and it must be the
            // result screen.
            Intent next = OpenTestSupport.next(pay);
            assertEquals(PayMoretResultActivity.class.getName(), next.getComponent().getClassName());
            PayMoretResultActivity result = Robolectric.buildActivity(PayMoretResultActivity.class, next).setup().get();
            // The result line is pay_more_deal_success formatted with the typed amount, "12" in
            // the first pass and "8" in the second.
            assertEquals(result.getString(R.string.pay_more_deal_success, money),
                    ((TextView) result.findViewById(R.id.result_view)).getText().toString());
        }
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        OpenTestSupport.waitFor(() -> detail.serviceOrder != null);
        final android.view.ViewGroup fills = (android.view.ViewGroup) detail.findViewById(R.id.ll_deposit_order_detail_bottom_fill_price_layout);
        assertEquals(true, GoodsCreateOrderActivityTest.shows(fills, "补款") && GoodsCreateOrderActivityTest.shows(fills, "¥12")
                && GoodsCreateOrderActivityTest.shows(fills, "¥8"));
        // The second fill row is waited for until it has a height, so the positions compared below
        // are those of laid-out rows.
        OpenTestSupport.waitFor(() -> fills.getChildAt(1).getHeight() > 0);
        assertEquals(fills.getChildAt(0).getBottom(), fills.getChildAt(1).getTop()); // one row under the other
    }

    @Test
    public void anExtraAmountWithCentsIsAskedForInFull() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(1, 8000);
        PayMoreCreatActivity create = OpenTestSupport.open(PayMoreCreatActivity.class,
                "goods_order_no", orderNo, "cp_name", "洁净家政");
        ((EditText) create.findViewById(R.id.money_edit)).setText("2.1");
        create.findViewById(R.id.submit_button).performClick();
        final PayMorePayActivity pay = Robolectric.buildActivity(PayMorePayActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        OpenTestSupport.waitFor(() -> pay.findViewById(R.id.vip_payment_view).isShown());
        pay.findViewById(R.id.submit_button).performClick();
        OpenTestSupport.next(pay);
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        OpenTestSupport.waitFor(() -> detail.serviceOrder != null);
        assertEquals(true, GoodsCreateOrderActivityTest.shows(
                detail.findViewById(R.id.ll_deposit_order_detail_bottom_fill_price_layout), "¥2.1"));
    }
}
