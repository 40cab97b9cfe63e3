/*
 * Tests the my-coupons screen in one long scenario and holds helpers the other coupon tests share:
 * waitFor for conditions met by asynchronous work, lists and row to find a coupon in the
 * activity's vouchers, and withText to find a view by its text. The scenario redeems a code, grabs
 * a voucher in the centre and refreshes, checks a reused row's amount, and redeems the same code
 * again. It then logs out and logs in as a new user to find an empty list.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherListItem;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class YellowPageMyCouponActivityTest {

    /**
     * Checks done up to 300 times. Before each new check it runs the main looper's tasks due
     * within the next 100 ms and sleeps 30 ms of real time, so work on other threads, such as
     * server replies, can arrive. That allows about 30 s of looper time and 9 s of real time
     * before the final check fails with timed out; an exception from done is passed on.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * True when any voucher row in the activity's vouchers has exactly that name; other item kinds
     * are skipped.
     */
    public static boolean lists(YellowPageMyCouponActivity a, String name) {
        for (ListItem item : a.vouchers) {
            if (item instanceof VoucherListItem && name.equals(((VoucherListItem) item).getVoucher().getName())) {
                return true;
            }
        }
        return false;
    }

    /** The row of the coupon named, bound onto the view given as a scrolled list reuses one (null: a new row). */
    static View row(YellowPageMyCouponActivity a, String name, View reused) {
        // Index i counts only the vouchers list, so the list's header count is added to get the
        // adapter position; returns null when no voucher has the name.
        for (int i = 0; i < a.vouchers.size(); i++) {
            ListItem item = a.vouchers.get(i);
            if (item instanceof VoucherListItem && name.equals(((VoucherListItem) item).getVoucher().getName())) {
                return a.couponList.getAdapter().getView(i + a.couponList.getHeaderViewsCount(), reused, a.couponList);
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first view, in child order, that is a TextView with
     * exactly this text. v itself is checked before its children, and null means nothing matched.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myCouponsListTheUsersCouponsAndARedeemedCodeAddsOne() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageMyCouponActivity.class.getName());
        // Login comes before the navigation so the screen opens for a logged-in user.
        logIn(from);
        ServiceNavigator.doClickActionWithFlags(from, action);
        Intent intent = shadowOf(from).getNextStartedActivity();
        final YellowPageMyCouponActivity a = Robolectric.buildActivity(YellowPageMyCouponActivity.class, intent).setup().get();
        waitFor(() -> lists(a, "家政服务代金券"));
        assertEquals(View.VISIBLE, a.couponList.getVisibility());

        ((EditText) a.findViewById(R.id.et_input_exchange_code)).setText("ptjz 10");
        a.findViewById(R.id.btn_exchange_submit).performClick();
        // The submit button being enabled again marks the end of the redeem request; the toast
        // then holds the server's result.
        waitFor(() -> a.findViewById(R.id.btn_exchange_submit).isEnabled());
        assertEquals("兑换成功：到家服务10元券", ShadowToast.getTextOfLatestToast());
        // A successful redeem shows only the toast, with no dialog left open.
        assertTrue(a.dialog == null || !a.dialog.isShowing());

        // The user grabs a coupon in the voucher centre, comes back and pulls the list: the redeemed one shows too.
        ClickAction centreAction = ClickAction.newInstance();
        centreAction.setKey(VoucherCenterActivity.class.getName());
        ServiceNavigator.doClickActionWithFlags(from, centreAction);
        final VoucherCenterActivity centre = Robolectric.buildActivity(VoucherCenterActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> centre.findViewById(R.id.voucher_list).getVisibility() == View.VISIBLE);
        VoucherCenterActivityTest.grabButton(centre, 604).performClick();
        waitFor(() -> centre.dialog != null && centre.dialog.isShowing());
        a.onRefresh(); // the user pulls the list
        // After the refresh, both the grabbed voucher and the redeemed code's coupon must be
        // listed, and the earlier coupon must stay.
        waitFor(() -> lists(a, "汽车精洗50元券") && lists(a, "到家服务10元券"));
        assertTrue(lists(a, "家政服务代金券"));
        // A cash coupon's row shows its amount, also on a row view reused from another coupon's.
        View reused = row(a, "汽车精洗50元券", null);
        assertEquals("10元", ((TextView) row(a, "家政服务代金券", reused).findViewById(R.id.biz_coupon_center_public_voucher_item_amount_text)).getText().toString());

        // The same code a second time is refused with the server's reason.
        a.findViewById(R.id.btn_exchange_submit).performClick();
        waitFor(() -> a.findViewById(R.id.btn_exchange_submit).isEnabled());
        assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());

        // The user logs out from personal info; a new user holds no coupon
        so.contacts.hub.basefunction.account.AccountManager2.getInstance().showUserCenter(from);
        Activity info = Robolectric.buildActivity(so.contacts.hub.basefunction.usercenter.ui.PersonalInfoActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.logout_layout).performClick();
        // Confirms the logout in the common dialog before logging in again by code as a different
        // number.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        LoginActivityTest.logInByCode(from, "13900000043");
        ServiceNavigator.doClickActionWithFlags(from, action);
        final YellowPageMyCouponActivity none = Robolectric.buildActivity(YellowPageMyCouponActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Waits for either the empty view or any voucher, so an unexpected coupon fails the count
        // check rather than the wait.
        waitFor(() -> none.findViewById(R.id.coupon_center_empty).getVisibility() == View.VISIBLE || none.vouchers.size() > 0);
        assertEquals(0, none.vouchers.size());
    }
}
