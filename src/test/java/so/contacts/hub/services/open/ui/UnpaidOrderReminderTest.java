package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

/** Coming to the foreground, and after the payment screen is left, the deposit messages' handler (registered at start) reminds of an unpaid order and offers to pay it. */
@RunWith(RobolectricTestRunner.class)
public class UnpaidOrderReminderTest {

    @Test
    public void anUnpaidOrderIsRemindedOnReturnAndPaidFromTheReminder() throws Exception {
        // Another user's unpaid order, left on the phone: this user is reminded only of their own.
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        OpenTestSupport.placeOrder(0, 8000, ",\"isLaterPayOrder\":1");
        LoginActivityTest.logInByCode(Robolectric.buildActivity(Activity.class).setup().get(), "15011223344");
        java.util.List<String> unpaid = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            unpaid.add(OpenTestSupport.placeOrder(0, 8000, ",\"isLaterPayOrder\":1"));
        }

        OpenTestSupport.open(CpDetailActivity.class, "cp_id", 101L);
        String paid = payFromReminder();
        assertEquals(true, unpaid.remove(paid));

        // Leaving that payment screen by its dialog's 返回 reminds of the other one.
        ShadowDialog.reset();
        final GoodsPaymentActivity payment = OpenTestSupport.open(GoodsPaymentActivity.class, "goods_order_no", paid);
        OpenTestSupport.waitFor(() -> payment.serviceOrder != null);
        payment.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_cancel_btn).performClick();
        ShadowDialog.reset();
        assertEquals(unpaid.get(0), payFromReminder());

        // Leaving that one's payment reminds of none: the screen closes.
        final GoodsPaymentActivity last = OpenTestSupport.open(GoodsPaymentActivity.class, "goods_order_no", unpaid.get(0));
        OpenTestSupport.waitFor(() -> last.serviceOrder != null);
        last.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_cancel_btn).performClick();
        assertEquals(true, last.isFinishing());
    }

    /** Waits for the unpaid reminder, taps its pay button and gives the order the payment screen opens. */
    private static String payFromReminder() throws Exception {
        OpenTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_cancel_btn).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsPaymentActivity.class.getName(), pay.getComponent().getClassName());
        return new ClickParam(pay.getStringExtra("jump_params")).getStringExtra("goods_order_no");
    }
}
