/*
 * Covers the coupon detail screen opened two ways. The first is from the logged-in user's coupon
 * list, where a valid coupon's use button opens its goods. The second passes a Voucher built in
 * the test directly as a serializable extra. The built vouchers vary the end time and the scope to
 * check when the use button is hidden.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageMyCouponActivityTest.waitFor;
import static so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageMyCouponActivityTest.withText;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherListItem;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.GoodsDetailActivity;

/** A coupon opened from the list shows its terms and its "use" opens its goods; an expired one offers no "use" button. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageCouponDetailActivityTest {

    /**
     * Hands the whole voucher over as a serializable extra under the key voucher, and builds the
     * detail from the intent the navigator recorded.
     */
    private static YellowPageCouponDetailActivity open(Voucher voucher) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageCouponDetailActivity.class.getName());
        action.getParams().putSerializableExtra("voucher", voucher);
        ServiceNavigator.doClickActionForResult(from, action, 0, new int[0]);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(YellowPageCouponDetailActivity.class, intent).setup().get();
    }

    /**
     * A voucher that started 86400000 ms, one day, ago. Only endTime varies between callers, so a
     * past value makes it expired and a future one keeps it valid. Its click action is a JSON key
     * naming the my-coupons screen.
     */
    private static Voucher voucher(long endTime) {
        Voucher v = new Voucher();
        v.setId(501);
        v.setName("家政服务代金券");
        v.setRemark("满50可用");
        v.setStatus(0);
        v.setScope("OPEN");
        v.setStartTime(System.currentTimeMillis() - 86400000L);
        v.setEndTime(endTime);
        v.setClickAction("{\"key\":\"" + YellowPageMyCouponActivity.class.getName() + "\"}");
        return v;
    }

    @Test
    public void theDetailShowsTheTermsAndOnlyAValidCouponCanBeUsed() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        Activity from = logIn(Robolectric.buildActivity(Activity.class).setup().get());
        ClickAction mine = ClickAction.newInstance();
        mine.setKey(YellowPageMyCouponActivity.class.getName());
        ServiceNavigator.doClickActionWithFlags(from, mine);
        final YellowPageMyCouponActivity list = Robolectric.buildActivity(YellowPageMyCouponActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> YellowPageMyCouponActivityTest.lists(list, "家政服务代金券"));
        int row = 0;
        // Skips list items that are not voucher rows and stops at the named voucher, which the
        // wait above made sure is present.
        while (!(list.vouchers.get(row) instanceof VoucherListItem) || !"家政服务代金券".equals(((VoucherListItem) list.vouchers.get(row)).getVoucher().getName())) {
            row++;
        }
        ListView rows = list.couponList;
        // Adapter positions count the list's headers while vouchers does not, so the header count
        // is added to reach the same row.
        int at = row + rows.getHeaderViewsCount();
        View rowView = rows.getAdapter().getView(at, null, rows);
        assertTrue(withText(rowView, "日常保洁可用") != null);
        rows.performItemClick(rowView, at, row);
        YellowPageCouponDetailActivity valid = Robolectric.buildActivity(YellowPageCouponDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(withText(valid.findViewById(R.id.yp_coupon_info), "满50可用") != null);
        // The listed coupon's use button must start the goods page with goods id 1001.
        valid.findViewById(R.id.btn_apply_coupon).performClick();
        Intent goods = shadowOf(valid).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1001L, new ClickParam(goods.getStringExtra("jump_params")).getLongExtra("goodsId", 0));

        // Ended one second ago, so the detail hides its use button.
        YellowPageCouponDetailActivity expired = open(voucher(System.currentTimeMillis() - 1000L));
        assertEquals(View.GONE, expired.findViewById(R.id.btn_apply_coupon).getVisibility());
    }

    @Test
    public void aValidCouponWithoutAScopeOpensWithNoUseButton() throws Exception {
        // Valid for one more day, so the hidden button below comes from the missing scope alone
        // and not from expiry.
        Voucher noScope = voucher(System.currentTimeMillis() + 86400000L);
        noScope.setScope(null);
        YellowPageCouponDetailActivity detail = open(noScope);
        assertTrue(withText(detail.findViewById(R.id.yp_coupon_info), "满50可用") != null);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_apply_coupon).getVisibility());
    }
}
