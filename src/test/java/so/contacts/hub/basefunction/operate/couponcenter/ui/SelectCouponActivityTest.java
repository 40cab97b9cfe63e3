/*
 * Tests the coupon picker a checkout opens for a result, given an order price and a coupon scope.
 * Both tests open it through openPicker, then use rowOf to find a voucher's row by name once the
 * server's list has loaded, and act on that row or on the redeem-code form. The second test also
 * switches user and reopens the picker to check that coupons do not follow the account change.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageMyCouponActivityTest.waitFor;
import static so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageMyCouponActivityTest.withText;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherItem;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class SelectCouponActivityTest {

    /** Logs in, then opens the picker for result the way a checkout's click action does. */
    static SelectCouponActivity openPicker(long price) throws Exception {
        // Starts the dev server, then logs in on a bare activity that becomes the picker's caller.
        DevServer.start(RuntimeEnvironment.getApplication());
        return openPicker(logIn(Robolectric.buildActivity(Activity.class).setup().get()), price);
    }

    /**
     * Sends the price and the SELF scope as extras under request code 5, then builds the picker
     * from the intent recorded as started for a result; this overload does no login of its own.
     */
    public static SelectCouponActivity openPicker(Activity from, long price) {
        ClickAction action = ClickAction.newInstance();
        action.setKey(SelectCouponActivity.class.getName());
        ClickParam params = new ClickParam();
        params.putExtra("select_product_price", price);
        params.putExtra("coupon_scope", "SELF");
        action.setParams(params);
        ServiceNavigator.doClickActionForResult(from, action, 5);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SelectCouponActivity.class, intent).setup().get();
    }

    /**
     * Returns the index in items of the first VoucherItem with that name, or -1 if none matches.
     * Other item kinds are skipped but still counted in the index; the list's header is not
     * counted.
     */
    public static int rowOf(SelectCouponActivity a, String name) {
        for (int i = 0; i < a.items.size(); i++) {
            if (a.items.get(i) instanceof VoucherItem && name.equals(((VoucherItem) a.items.get(i)).getVoucher().getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void pickingACouponReturnsItToTheCheckout() throws Exception {
        final SelectCouponActivity a = openPicker(6000);
        waitFor(() -> rowOf(a, "家政服务代金券") >= 0);
        int row = rowOf(a, "家政服务代金券");
        // At a price of 6000 the voucher is selectable, while the second test shows that 2000
        // leaves the same voucher disabled.
        assertTrue(a.adapter.isEnabled(row));

        // The list's pull-to-refresh head sits before the first row.
        a.listView.performItemClick(null, row + 1, row);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // The chosen coupon comes back both as its id and inside the result string.
        assertEquals(501, result.getLongExtra("selected_coupon_id", 0));
        assertTrue(result.getStringExtra("result").contains("家政服务代金券"));
    }

    @Test
    public void aCheaperOrderCantUseItAndABadCodeIsRefused() throws Exception {
        final SelectCouponActivity a = openPicker(2000);
        waitFor(() -> rowOf(a, "家政服务代金券") >= 0);
        assertFalse(a.adapter.isEnabled(rowOf(a, "家政服务代金券")));

        ((EditText) a.findViewById(R.id.code_input)).setText("NO SUCH");
        a.findViewById(R.id.submit_btn).performClick();
        // The refusal comes as a dialog; the submit button stays disabled while it is shown and is
        // enabled again after it is dismissed.
        waitFor(() -> a.dialog != null && a.dialog.isShowing());
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "兑换码无效") != null);
        assertFalse(a.findViewById(R.id.submit_btn).isEnabled());
        a.dialog.dismiss();
        waitFor(() -> a.findViewById(R.id.submit_btn).isEnabled());

        // The coupons are the user's own: another user's checkout offers none of them.
        ((EditText) a.findViewById(R.id.code_input)).setText("PTJZ10");
        a.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> rowOf(a, "到家服务10元券") >= 0);
        // Logs in as another number from the picker itself, then opens a new picker from it, so
        // the switched account's list is what gets checked.
        LoginActivityTest.logInByCode(a, "15011223344");
        final SelectCouponActivity other = openPicker(a, 6000);
        // Waits for either the empty view or any item, so the check below fails on the item count
        // instead of timing out.
        waitFor(() -> other.emptyLayout.getVisibility() == android.view.View.VISIBLE || other.items.size() > 0);
        assertEquals(0, other.items.size());
    }
}
