/*
 * Reaches the merchant coupon list the way the app does: a click action opens merchant 101's page,
 * the test waits for its coupon banner and taps it, then builds the list from the intent that tap
 * started. Each screen is built by Robolectric from the intent the previous one recorded, and the
 * dev server supplies the merchant's two coupons and their images.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageMyCouponActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.CpDetailActivity;

/** A merchant's coupons, opened from its page: one row each, a tap follows the coupon's action. */
@RunWith(RobolectricTestRunner.class)
public class CpCouponListActivityTest {

    @Test
    public void eachCouponIsARowAndATapOpensItsPage() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // A bare activity serves only as the starting point whose started intents the shadow
        // records.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction shopAction = ClickAction.newInstance();
        shopAction.setKey(CpDetailActivity.class.getName());
        shopAction.getParams().putExtra("cp_id", 101L);
        ServiceNavigator.doClickActionWithFlags(from, shopAction);
        final CpDetailActivity shop = Robolectric.buildActivity(CpDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The banner is clicked only once it is visible, after the merchant's page has loaded.
        waitFor(() -> shop.findViewById(R.id.animated_coupon_view).getVisibility() == View.VISIBLE);
        shop.findViewById(R.id.animated_coupon_view).performClick();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        CpCouponListActivity a = Robolectric.buildActivity(CpCouponListActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.cp_coupon_list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("http://dl.example/coupons/cp101-1.png", a.coupons.get(0).getImgUrl());
        // Waits until both rows are laid out and the second row's image has loaded, so image
        // loading for a row past the first is covered too.
        waitFor(() -> list.getChildCount() == 2 && ((ImageView) list.getChildAt(1).findViewById(R.id.coupon_image)).getDrawable() != null);

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VoucherCenterActivity.class.getName(), next.getComponent().getClassName());
    }
}
