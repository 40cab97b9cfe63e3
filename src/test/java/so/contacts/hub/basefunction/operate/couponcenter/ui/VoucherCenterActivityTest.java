/*
 * Tests the voucher centre, where a logged-in user grabs vouchers listed by the dev server.
 * openCentre logs in and opens the centre through a click action, returning once its list is
 * visible; grabButton rebuilds one row's view from the adapter to read the state of a voucher by
 * id. The tests grab a voucher and check the dialog and the row, let another account take the last
 * voucher first, and open a grabbed voucher's detail by its id.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.CouponApi;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherCenterBean;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class VoucherCenterActivityTest {

    /**
     * Waits only for the list to be shown, not for any row image; callers that need drawn rows
     * wait further.
     */
    static VoucherCenterActivity openCentre() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        Activity from = logIn(Robolectric.buildActivity(Activity.class).setup().get());
        ClickAction action = ClickAction.newInstance();
        action.setKey(VoucherCenterActivity.class.getName());
        ServiceNavigator.doClickActionWithFlags(from, action);
        Intent intent = shadowOf(from).getNextStartedActivity();
        final VoucherCenterActivity a = Robolectric.buildActivity(VoucherCenterActivity.class, intent).setup().get();
        final View list = a.findViewById(R.id.voucher_list);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        return a;
    }

    /** The grab button of the row holding the voucher id. */
    static Button grabButton(VoucherCenterActivity a, long id) {
        // Builds a fresh view through getView with no view to reuse, so the button reflects the
        // adapter's data at the time of the call. It must be fetched again after a change, and
        // null comes back when no row holds the id; items that are not VoucherCenterBean are
        // skipped.
        android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.voucher_list);
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof VoucherCenterBean && ((VoucherCenterBean) adapter.getItem(i)).getId() == id) {
                return (Button) adapter.getView(i, null, list).findViewById(R.id.voucher_center_item_grab);
            }
        }
        return null;
    }

    @Test
    public void grabbingAVoucherShowsItAndTheRowTakesItAsGot() throws Exception {
        final VoucherCenterActivity a = openCentre();
        final android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.voucher_list);
        // The list's headers come first among its children, so the first voucher row sits at index
        // getHeaderViewsCount.
        waitFor(() -> list.getChildCount() > list.getHeaderViewsCount() // the first voucher's icon drawn
                && ((ImageView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.voucher_center_item_icon)).getDrawable() != null);
        Button grab = grabButton(a, 601);
        assertEquals("立即领取", grab.getText().toString());
        grab.performClick();
        waitFor(() -> a.dialog != null && a.dialog.isShowing());
        assertEquals("领取成功：保洁服务5元券", a.dialog.getTitleView().getText().toString());

        // Fetched again because the earlier button came from a view built before the grab.
        grab = grabButton(a, 601);
        assertEquals("已领取", grab.getText().toString());
        assertFalse(grab.isEnabled());
    }

    @Test
    public void theLastOneTakenMeanwhileIsRefusedAsGone() throws Exception {
        final VoucherCenterActivity a = openCentre();
        Button grab = grabButton(a, 604);
        assertTrue(grab.isEnabled());
        // Someone else takes the last one while the list is shown.
        HttpURLConnection c = (HttpURLConnection) new URL(CouponApi.grabVoucherUrl + "?id=604&open_token=13900000000").openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();

        grab.performClick();
        waitFor(() -> a.dialog != null && a.dialog.isShowing());
        // The grab is refused with the sold-out message, and the rebuilt row then shows the
        // voucher as gone and cannot be pressed.
        assertEquals(a.getString(R.string.grab_voucher_zero), a.dialog.getMessageView().getText().toString());
        grab = grabButton(a, 604);
        assertEquals("已抢光", grab.getText().toString());
        assertFalse(grab.isEnabled());
    }

    @Test
    public void aGrabbedVoucherOpensByItsId() throws Exception {
        VoucherCenterActivity centre = openCentre();
        grabButton(centre, 603).performClick();
        // Waits for the grab's dialog so the voucher is taken before its detail is requested by
        // id.
        waitFor(() -> centre.dialog != null && centre.dialog.isShowing());

        // as a voucher message or notification opens it
        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageCouponDetailActivity.class.getName());
        action.getParams().putExtra("coupon_id", 603L);
        ServiceNavigator.doClickActionWithFlags(centre, action);
        final YellowPageCouponDetailActivity a = Robolectric.buildActivity(YellowPageCouponDetailActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        // Also stops waiting when the detail finishes, so a detail that cannot load fails the
        // assertion below instead of timing out.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.yp_coupon_ticket_container)).getChildCount() > 0 || a.isFinishing());
        assertTrue(withText(a.findViewById(R.id.yp_coupon_ticket_container), "空调清洗20元券") != null);
    }
}
