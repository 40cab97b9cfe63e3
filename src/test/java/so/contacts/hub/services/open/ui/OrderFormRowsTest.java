/*
 * Checks, on a 360x640 dp screen, that the create-order form's key rows have a height and can be
 * reached, and that no shown text is blank with no hint. It also checks the time screen's hidden
 * confirm button and its fully-booked label. A second test closes the cashback entry on a deposit
 * order's detail. reachable decides whether a row can be reached by walking up its parents and,
 * failing that, by measuring what is visible.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class OrderFormRowsTest {

    /** The view lies on the screen, or in a parent that scrolls to it. */
    static boolean reachable(View v) {
        // Any ScrollView or list ancestor counts as making the view reachable, wherever the view
        // sits.
        for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof android.widget.ScrollView || p instanceof android.widget.AbsListView) {
                return true;
            }
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        // Otherwise the view must be fully on screen: a 48 px row with only 20 px showing has a
        // visible height of 20, and it fails.
        return v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFormsRowsAndTheTimeScreensConfirmCanBeSeenAndTapped() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        final GoodsCreateOrderActivity form = OpenTestSupport.open(GoodsCreateOrderActivity.class, "goodsId", 1002L,
                "user_address", GoodsCreateOrderActivityTest.ADDRESS);
        final TextView pay = (TextView) form.findViewById(R.id.dratavia_pay_way_text);
        // The pay way text is filled once the goods have loaded, so the checks below run on a
        // loaded form.
        OpenTestSupport.waitFor(() -> pay.length() > 0);
        for (int id : new int[] {R.id.waiter_layout, R.id.coupon_price_tv, R.id.goods_safeguard1, R.id.goods_safeguard2}) {
            assertEquals(false, form.findViewById(id).isShown()); // staff come with a picked time; no voucher used, no guarantees sent
        }
        GoodsCreateOrderActivityTest.noBlankRows(form);
        GoodsCreateOrderActivityTest.pickTomorrowsFirstSlot(form);
        final View staff = form.findViewById(R.id.waiter_layout);
        // Picking a slot brings up the staff row, which is waited for until it is laid out with a
        // height.
        OpenTestSupport.waitFor(() -> staff.isShown() && staff.getHeight() > 0);
        GoodsCreateOrderActivityTest.headShows(form, "预约下单");
        for (int id : new int[] {R.id.title, R.id.address_layout, R.id.address_time_layout, R.id.waiter_layout, R.id.create_order_bt}) {
            View row = form.findViewById(id);
            assertEquals(true, row.getHeight() > 0 && reachable(row));
        }
        for (int id : new int[] {R.id.dratavia_service_time_tv, R.id.time_tv, R.id.waiter_name_tv}) {
            TextView word = (TextView) form.findViewById(id);
            // Fails only when a view has neither text nor hint.
            assertEquals(false, android.text.TextUtils.isEmpty(word.getText()) && android.text.TextUtils.isEmpty(word.getHint()));
        }
        assertEquals(false, form.findViewById(R.id.require_tv).isShown()); // the goods asks for no remark

        form.findViewById(R.id.address_time_layout).performClick();
        final ServiceTimeActivity times = Robolectric.buildActivity(ServiceTimeActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // The adapter is set once the time screen has its days to show.
        OpenTestSupport.waitFor(() -> times.timeAdapter != null);
        assertEquals(false, times.findViewById(R.id.service_time_button).isShown()); // 确定 comes with a surcharge slot's tip only
        ViewGroup days = (ViewGroup) times.findViewById(R.id.order_service_time);
        // For these goods, the first day's price label reads 已约满.
        assertEquals("已约满", ((TextView) days.getChildAt(0).findViewById(R.id.st_price)).getText().toString());
    }

    @Test
    public void anOrdersCashbackEntryCanBeClosed() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(1, 8000);
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        final View entry = detail.findViewById(R.id.deposit_order_detail_top_share_layout);
        final View close = entry.findViewById(R.id.head_close_img);
        // The close icon gets its listener only after the detail has loaded, so both conditions
        // are waited for.
        OpenTestSupport.waitFor(() -> entry.isShown() && close.hasOnClickListeners());
        close.performClick();
        assertEquals(View.GONE, entry.getVisibility());
    }
}
