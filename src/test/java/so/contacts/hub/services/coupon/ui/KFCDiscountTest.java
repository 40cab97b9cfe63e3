package so.contacts.hub.services.coupon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import so.contacts.hub.services.coupon.ui2.CouponFragmentType1;
import so.contacts.hub.services.movie.ui.MovieStillsShowActivity;

@RunWith(RobolectricTestRunner.class)
public class KFCDiscountTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theKfcTabListsItsCouponsAndACouponOpensItsPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KFCDiscountAcitivty.class).putExtra("tab", 2);
        KFCDiscountAcitivty coupons = Robolectric.buildActivity(KFCDiscountAcitivty.class, intent).setup().get();
        assertEquals(coupons.getString(R.string.kfc_coupon_title), coupons.getTitle().toString());
        ListView list = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ListView shown = findList(coupons);
            if (shown != null && shown.getAdapter() != null && shown.getAdapter().getCount() > 0) {
                list = shown;
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(4, list.getAdapter().getCount());
        TextView price = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_price);
        assertEquals("￥19.5", price.getText().toString());

        list.performItemClick(null, 0, 0);
        Intent still = shadowOf(coupons).getNextStartedActivity();
        assertEquals(MovieStillsShowActivity.class.getName(), still.getComponent().getClassName());
        assertTrue(still.getStringExtra("movie_name").contains("香辣鸡腿堡套餐"));
    }

    /** The list of the KFC tab (coupon type 1). */
    private static ListView findList(KFCDiscountAcitivty activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponFragmentType1 && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.dayiding_listview);
            }
        }
        return null;
    }
}
