package so.contacts.hub.basefunction.operate.couponcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** A coupon opened from the list shows its terms; an expired one offers no "use" button. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageCouponDetailActivityTest {

    private static YellowPageCouponDetailActivity open(Voucher voucher) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageCouponDetailActivity.class.getName());
        action.getParams().putSerializableExtra("voucher", voucher);
        ServiceNavigator.doClickActionForResult(from, action, 0, new int[0]);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(YellowPageCouponDetailActivity.class, intent).setup().get();
    }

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
    public void theDetailShowsTheTermsAndOnlyAValidCouponCanBeUsed() {
        YellowPageCouponDetailActivity valid = open(voucher(System.currentTimeMillis() + 7 * 86400000L));
        assertTrue(YellowPageMyCouponActivityTest.withText(valid.findViewById(R.id.yp_coupon_info), "满50可用") != null);
        assertEquals(View.VISIBLE, valid.findViewById(R.id.btn_apply_coupon).getVisibility());

        YellowPageCouponDetailActivity expired = open(voucher(System.currentTimeMillis() - 1000L));
        assertEquals(View.GONE, expired.findViewById(R.id.btn_apply_coupon).getVisibility());
    }
}
