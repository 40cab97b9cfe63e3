/*
 * Tests the coupon activity under Robolectric, opened through the navigator with a "tab" bundle
 * value of 2. It checks the activity title, waits for the coupon list of the chosen tab's fragment
 * and reads the first row's price. It then checks that clicking a coupon opens the picture viewer
 * with one picture, and that switching tabs changes the title and fills the other list. DevServer
 * is started before each test so the lists load from it. waitForList and findList search the
 * fragment manager repeatedly because the fragments fill their lists asynchronously.
 */
package so.contacts.hub.services.coupon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.coupon.ui2.KFCCouponFragment;
import so.contacts.hub.services.coupon.ui2.McDonaldsCouponFragment;
import so.contacts.hub.services.movie.ui.MovieStillsShowActivity;

@RunWith(RobolectricTestRunner.class)
public class KFCDiscountTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theKfcTabListsItsCouponsAndACouponOpensItsPicture() throws Exception {
        ClickAction action = ClickAction.newInstance();
        action.setKey("KFCDiscountAcitivty");
        Bundle tab = new Bundle();
        tab.putInt("tab", 2);
        // The bundle is passed to createClickIntent, so the "tab" value 2 reaches the activity and
        // picks the tab whose title is checked next.
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, tab);
        KFCDiscountAcitivty coupons = Robolectric.buildActivity(KFCDiscountAcitivty.class, intent).setup().get();
        assertEquals(coupons.getString(R.string.kfc_coupon_title), coupons.getTitle().toString());
        ListView list = waitForList(coupons, KFCCouponFragment.class);
        assertEquals(4, list.getAdapter().getCount());
        // getView(0, null, list) inflates a fresh row for position 0 rather than reading one on
        // screen. Four coupons are expected, the first priced ￥19.5.
        TextView price = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_price);
        assertEquals("￥19.5", price.getText().toString());

        // A null view with position 0 is enough to trigger the item listener. The coupon should
        // open MovieStillsShowActivity, with the dish name inside its movie_name extra.
        list.performItemClick(null, 0, 0);
        Intent still = shadowOf(coupons).getNextStartedActivity();
        assertEquals(MovieStillsShowActivity.class.getName(), still.getComponent().getClassName());
        assertTrue(still.getStringExtra("movie_name").contains("香辣鸡腿堡套餐"));
        MovieStillsShowActivity viewer = Robolectric.buildActivity(MovieStillsShowActivity.class, still).setup().get();
        // A single picture shows the indicator as "1/1". The picture loads asynchronously, so the
        // test waits for a drawable.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.indicator_text)).getText().toString());
        android.widget.ImageView picture = (android.widget.ImageView) viewer.findViewById(R.id.imageView);
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> picture.getDrawable() != null);

        // the other tab lists McDonald's coupons
        ((ViewGroup) coupons.findViewById(R.id.indicator_tabs)).getChildAt(0).performClick();
        assertEquals(coupons.getString(R.string.coupon_title), coupons.getTitle().toString());
        assertTrue(waitForList(coupons, McDonaldsCouponFragment.class).getAdapter().getCount() > 0);
    }

    private static ListView waitForList(KFCDiscountAcitivty coupons, Class<?> tab) throws Exception {
        // Each of up to 200 rounds advances the main looper by 100 ms of simulated time, then
        // sleeps 50 ms of real time for background work. That totals at most 20 s simulated and 10
        // s slept.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ListView shown = findList(coupons, tab);
            if (shown != null && shown.getAdapter() != null && shown.getAdapter().getCount() > 0) {
                return shown;
            }
            Thread.sleep(50);
        }
        // Returns null if the list never gets a row within the rounds, so the caller's first use
        // of the result fails.
        return null;
    }

    /** The list of the tab's fragment (coupon type 1: KFC, 2: McDonald's). */
    private static ListView findList(KFCDiscountAcitivty activity, Class<?> tab) {
        // The first fragment of the given class with an inflated view supplies the list. Fragments
        // without a view are skipped.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.dayiding_listview);
            }
        }
        return null;
    }
}
