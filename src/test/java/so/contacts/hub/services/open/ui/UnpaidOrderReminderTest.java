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
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

/** Coming to the foreground, the deposit messages' handler (registered at start) reminds of an unpaid order and offers to pay it. */
@RunWith(RobolectricTestRunner.class)
public class UnpaidOrderReminderTest {

    @Test
    public void anUnpaidOrderIsRemindedOnReturnAndPaidFromTheReminder() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(0, 8000);

        final CpDetailActivity screen = OpenTestSupport.open(CpDetailActivity.class, "cp_id", 101L);
        OpenTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reminder = ShadowDialog.getLatestDialog();
        reminder.findViewById(R.id.dialog_bootom_cancel_btn).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderNo, new ClickParam(pay.getStringExtra("jump_params")).getStringExtra("goods_order_no"));
    }
}
