/*
 * Drives the My orders screen as a logged-in user reaches it from the home screen, against the
 * app's test server. The helpers myOrders and statusShown are public static, so other test classes
 * can call them to open the screen and read a row's status. The main test logs in, places two
 * phone top-ups through PhoneTopUpTest's helpers, then checks each order's row and the detail
 * screen its tap starts. The other tests cover the header menu and OrderPaidChecker, whose
 * synchronous calls have to be made off the main looper.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.paycenter.OrderPaidChecker;
import so.contacts.hub.basefunction.utils.resource.StaticResourceFetcher;
import so.contacts.hub.services.charge.game.ui.GameRechargeOrderDetailActivity;
import so.contacts.hub.services.charge.telephone.traffic.ui.PhoneTopUpTest;
import so.contacts.hub.services.charge.telephone.traffic.ui.TelephoneTrafficCharge;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneOrderActivity;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneTrafficOrderActivity;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageQueryChargeActivity;
import so.contacts.hub.services.charge.water.electricity.gas.ShuiDianMeiDetailActivity;
import so.contacts.hub.services.groupbuy.ui.GroupBuyOrderDetailActivity;
import so.contacts.hub.services.movie.ui.MovieOrderDetailsActivity;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class YellowPageMyOrderActivityTest {

    /**
     * Each of up to 300 rounds advances the main looper's clock by 100 ms and sleeps 30 ms of real
     * time, so background work can post its results. That allows at most 30 s of looper time and
     * about 9 s of sleep before the final assert fails with "timed out".
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.call());
    }

    /** The Mine tab's My orders, as the logged-in user opens it. */
    public static YellowPageMyOrderActivity myOrders(YellowPageMainActivity main) {
        ((LinearLayout) main.findViewById(R.id.dratavia_main_tab)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.mine_orders).performClick();
        // The click can start other activities first, so started intents are drained until one
        // targets YellowPageMyOrderActivity. If none does, the queue runs out,
        // getNextStartedActivity returns null, and the loop throws a NullPointerException.
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(YellowPageMyOrderActivity.class.getName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        // Robolectric only records started intents, so the matching intent is replayed into a
        // newly built activity.
        return Robolectric.buildActivity(YellowPageMyOrderActivity.class, next).setup().get();
    }

    /** The status that the row of the order shows in the logged-in user's My orders. */
    public static String statusShown(String orderNo) throws Exception {
        // A fresh home screen is built on each call, so the rows are those of whatever login is
        // current at the time.
        final YellowPageMyOrderActivity a = myOrders(Robolectric.buildActivity(YellowPageMainActivity.class).setup().get());
        // The index search below runs only after this wait, so it always reaches the order before
        // leaving the list.
        waitFor(() -> a.orders.stream().anyMatch(o -> orderNo.equals(o.getOrder_no())));
        int i = 0;
        while (!orderNo.equals(a.orders.get(i).getOrder_no())) {
            i++;
        }
        // The row is built by calling the adapter directly with no convertView, which gives the
        // status text the adapter sets for that position.
        return ((TextView) a.adapter.getView(i, null, a.listView).findViewById(R.id.status)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as a phone draws them
    public void myOrdersAreTheUsersOwnAndThoseOfTheRunEachDrawnAndOpenedByItsCard() throws Exception {
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        logIn(main);
        final YellowPageMyOrderActivity first = myOrders(main);
        // Right after logIn, the server holds ten orders for this user.
        waitFor(() -> first.orders.size() == 10);

        // Two like phone top-ups in the run (the card pays the first): two orders, each a phone top-up.
        StaticResourceFetcher.fetchUrl("http://dl.example/file/?name=telArea.sf", 5);
        StaticResourceFetcher.fetchUrl("http://dl.example/file/?name=weg_data.txt", 6);
        // Each round opens the top-up screen, picks its first face value for the same number and
        // pays. Waiting until the charge button is clickable again lets one payment finish before
        // the next one starts.
        for (int i = 0; i < 2; i++) {
            TelephoneTrafficCharge fee = PhoneTopUpTest.tab(PhoneTopUpTest.open(0), TelephoneTrafficCharge.class);
            final Button charge = PhoneTopUpTest.pickFirstFaceValue(fee, "13711112222");
            charge.performClick();
            waitFor(charge::isClickable);
        }
        final YellowPageMyOrderActivity a = myOrders(main);
        // The two new orders take the count from 10 to 12. Both land at indexes 0 and 1 as product
        // type 2, and index 1 has status code 4 and an attribute text ending in its 30-yuan face
        // value.
        waitFor(() -> a.orders.size() == 12);
        assertEquals(2, a.orders.get(1).getProduct_type());
        assertEquals(4, a.orders.get(1).getStatus_code());
        assertEquals(2, a.orders.get(0).getProduct_type());
        assertTrue(((TextView) a.adapter.getView(1, null, a.listView).findViewById(R.id.order_item_attr_text)).getText().toString().endsWith(" 30元"));

        // Each order's card draws its row and opens its product's detail.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(14, DepositOrderDetailActivity.class);
        screens.put(2, YellowPageChargeTelephoneOrderActivity.class);
        screens.put(8, MovieOrderDetailsActivity.class);
        screens.put(3, YellowPageChargeTelephoneTrafficOrderActivity.class);
        screens.put(17, GameRechargeOrderDetailActivity.class);
        screens.put(5, ShuiDianMeiDetailActivity.class);
        screens.put(12, YellowPageDetailActivity.class);
        screens.put(13, GroupBuyOrderDetailActivity.class);
        screens.put(16, YellowPageDetailActivity.class);
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < a.orders.size(); i++) {
            PTOrderBean order = a.orders.get(i);
            View row = a.adapter.getView(i, null, a.listView);
            // Using the order number as the failure message names the failing order when a row or
            // its tag is missing.
            assertTrue(order.getOrder_no(), row != null && row.getTag() != null);
            if (order.getProduct_type() == 5) {
                // A bill's row has its price and time; the game order its status.
                assertEquals("¥120.0 2025-12-10", ((TextView) row.findViewById(R.id.content_3)).getText() + " "
                        + ((TextView) row.findViewById(R.id.content_2)).getText().toString().substring(0, 10));
            } else if (order.getProduct_type() == 13) { // nor has a group-buy order, which never fills them
                // The AND of the two visibilities equals GONE (8) only when both are GONE: VISIBLE
                // is 0 and INVISIBLE is 4, so 8 & 0 and 8 & 4 both give 0.
                assertEquals(View.GONE, row.findViewById(R.id.row_extra).getVisibility() & row.findViewById(R.id.row_discount).getVisibility());
            } else if (order.getProduct_type() == 16) { // a shop order has no discount row, not even an empty one
                // The check is on the parent of discount_value, the row that holds it, so a row
                // that is empty but visible fails.
                assertEquals(View.GONE, ((View) row.findViewById(R.id.discount_value).getParent()).getVisibility());
            } else if (order.getProduct_type() == 17) {
                assertEquals("充值成功", ((TextView) row.findViewById(R.id.order_tv_state)).getText().toString());
                assertEquals("充值账号：player01", ((TextView) row.findViewById(R.id.tv_order_item_suit)).getText().toString());
            } else if (order.getProduct_type() == 8) { // the seat order's card: its film's poster
                // The poster loads asynchronously, so the check polls until the splash test's
                // pictured check passes for the image view.
                waitFor(() -> so.contacts.hub.YellowPageSplashActivityTest.pictured(row.findViewById(R.id.iv_photo)));
            }
            // The list position is i + 1 while the adapter index is i, one row ahead of the
            // adapter.
            a.listView.performItemClick(row, i + 1, 0);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(order.getOrder_no(), screens.get(order.getProduct_type()).getName(), next.getComponent().getClassName());
            // Each started intent is kept under its order number, so each detail screen below is
            // built from exactly what its row would launch.
            opened.put(order.getOrder_no(), next);
        }
        // Index 1 is one of the two new top-ups, so its detail screen must show the number that
        // was charged.
        final Activity topUp = Robolectric.buildActivity(YellowPageChargeTelephoneOrderActivity.class, opened.get(a.orders.get(1).getOrder_no())).setup().get();
        waitFor(() -> "13711112222".equals(((TextView) topUp.findViewById(R.id.yp_order_phone_num)).getText().toString()));
        // A charged top-up has its date and the query-charge button.
        final Activity charged = Robolectric.buildActivity(YellowPageChargeTelephoneOrderActivity.class, opened.get("100000002")).setup().get();
        waitFor(() -> ((TextView) charged.findViewById(R.id.yp_order_create_time)).length() > 0);
        assertTrue(((TextView) charged.findViewById(R.id.yp_order_create_time)).getText().toString().startsWith("2025-12-14"));
        charged.findViewById(R.id.share_product_button).performClick();
        assertEquals(YellowPageQueryChargeActivity.class.getName(), shadowOf(charged).getNextStartedActivity().getComponent().getClassName());
        final Activity movie = Robolectric.buildActivity(MovieOrderDetailsActivity.class, opened.get("100000003")).setup().get();
        waitFor(() -> "星际归途".equals(((TextView) movie.findViewById(R.id.tv_show_name)).getText().toString()));
        // The shop order's row: what it cost and when it is served; its detail: the contact.
        int shop = 0;
        // The shop order is found by its number to get its list index, because its row is rebuilt
        // from the adapter rather than taken from opened.
        while (!"100000008".equals(a.orders.get(shop).getOrder_no())) {
            shop++;
        }
        View row = a.adapter.getView(shop, null, a.listView);
        assertEquals("¥80.0", ((TextView) row.findViewById(R.id.content_3)).getText().toString());
        // Formatting a zero epoch timestamp gives a 1970 date, so the absence of 1970 shows that
        // the service time was filled in.
        assertTrue(!((TextView) row.findViewById(R.id.content_2)).getText().toString().contains("1970"));
        final Activity order = Robolectric.buildActivity(DepositOrderDetailActivity.class, opened.get("100000008")).setup().get();
        final TextView contact = (TextView) order.findViewById(R.id.deposit_order_detail_top_consumer_name_textview);
        waitFor(() -> contact.length() > 0);
        // Java string concatenation writes a null value as the text null, so this catches a
        // contact name that was built from a missing field.
        assertTrue(!contact.getText().toString().contains("null"));
        // its goods at what they cost, and where it is served
        View goods = ((LinearLayout) order.findViewById(R.id.goods_table_layout)).getChildAt(0);
        assertEquals("¥80", ((TextView) goods.findViewById(R.id.goods_item_price)).getText().toString());
        assertEquals("服务地址：北京市朝阳区1号", ((TextView) order.findViewById(R.id.deposit_order_detail_top_visit_address_textview)).getText().toString());
        // The completed 家政保洁 order's detail draws, its state strip with it.
        final DepositOrderDetailActivity done = Robolectric.buildActivity(DepositOrderDetailActivity.class, opened.get("20261201001")).setup().get();
        waitFor(() -> done.findViewById(R.id.deposit_order_detail_state_view).isShown());
        View screen = done.getWindow().getDecorView();
        // Draws the whole window into an ARGB_8888 bitmap of the window's size. Under native
        // graphics mode this runs the real drawing code, so a view that fails to draw throws here.
        screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theHeaderMenuOpensTheGroupBuyOrders() {
        // The group-buy orders URL is written to preferences before the activity is built, and the
        // page opened below must carry that same URL.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("Shared_prefs_yellow_page", 0).edit()
                .putString("group_order_url", "http://m.group.example/orders").commit();
        YellowPageMyOrderActivity a = Robolectric.buildActivity(YellowPageMyOrderActivity.class).setup().get();
        a.findViewById(R.id.title_right_img).performClick();
        // The menu is a PopupWindow, found through the application's shadow as the most recently
        // shown one.
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.option_3_text).getVisibility());
        menu.getContentView().findViewById(R.id.option_2_text).performClick();
        android.content.Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity.class.getName(), page.getComponent().getClassName());
        // The URL reaches the page inside the YellowParams object serialized under
        // TargetIntentParams.
        assertEquals("http://m.group.example/orders",
                ((so.contacts.hub.services.baseservices.bean.YellowParams) page.getSerializableExtra("TargetIntentParams")).getUrl());
    }

    @Test
    public void anOrderCountsAsPaidOnlyWhenTheServerLocksIt() throws Exception {
        // A built activity that has not been set up is enough to serve as the Context here.
        android.content.Context c = Robolectric.buildActivity(android.app.Activity.class).get();
        final boolean[] paid = new boolean[3];
        // Sync calls get their answer through the main looper: made off it, as the app does.
        Thread ask = new Thread(() -> {
            paid[0] = OrderPaidChecker.isOrderPaid(c, "100000002");
            paid[1] = OrderPaidChecker.isOrderPaid(c, "100000001");
            paid[2] = OrderPaidChecker.isOrderPaid(c, "");
        });
        ask.start();
        // The test thread keeps pumping the main looper through waitFor until the worker finishes.
        // Without that pumping, the worker's synchronous calls would never get their answers.
        waitFor(() -> !ask.isAlive());
        // Of the three numbers, only the first is reported paid; the second order and the empty
        // number both give false.
        assertTrue(paid[0]);
        assertTrue(!paid[1]);
        assertTrue(!paid[2]);
    }
}
