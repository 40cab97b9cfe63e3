package so.contacts.hub.basefunction.ordercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.paycenter.OrderPaidChecker;

@RunWith(RobolectricTestRunner.class)
public class YellowPageMyOrderActivityTest {

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void myOrdersShowTheServersOrdersAndKeepThemForTheNextVisit() throws Exception {
        final YellowPageMyOrderActivity a = Robolectric.buildActivity(YellowPageMyOrderActivity.class).setup().get();
        waitFor(() -> a.orders.size() == 3);
        assertEquals("100000001", a.orders.get(0).getOrder_no());
        assertEquals(View.VISIBLE, a.findViewById(R.id.list).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.order_empty_wrapper).getVisibility());
        // The list is cached: an order is found without asking the server again.
        assertNotNull(OrderManager.getInstance().findOrder("100000003"));
        assertEquals(1, OrderManager.getInstance().getOrders(16).size());

        // Loading more asks for the next page, which adds nothing to the three.
        a.onLoadMore();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, a.orders.size());
    }

    @Test
    public void theHeaderMenuOpensTheGroupBuyOrders() {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("Shared_prefs_yellow_page", 0).edit()
                .putString("group_order_url", "http://m.group.example/orders").commit();
        YellowPageMyOrderActivity a = Robolectric.buildActivity(YellowPageMyOrderActivity.class).setup().get();
        a.findViewById(R.id.title_right_img).performClick();
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.option_3_text).getVisibility());
        menu.getContentView().findViewById(R.id.option_2_text).performClick();
        android.content.Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.group.example/orders",
                ((so.contacts.hub.services.baseservices.bean.YellowParams) page.getSerializableExtra("TargetIntentParams")).getUrl());
    }

    @Test
    public void anOrderCountsAsPaidOnlyWhenTheServerLocksIt() throws Exception {
        android.content.Context c = Robolectric.buildActivity(android.app.Activity.class).get();
        final boolean[] paid = new boolean[3];
        // Sync calls get their answer through the main looper: made off it, as the app does.
        Thread ask = new Thread(() -> {
            paid[0] = OrderPaidChecker.isOrderPaid(c, "100000002");
            paid[1] = OrderPaidChecker.isOrderPaid(c, "100000001");
            paid[2] = OrderPaidChecker.isOrderPaid(c, "");
        });
        ask.start();
        waitFor(() -> !ask.isAlive());
        assertTrue(paid[0]);
        assertTrue(!paid[1]);
        assertTrue(!paid[2]);
    }
}
