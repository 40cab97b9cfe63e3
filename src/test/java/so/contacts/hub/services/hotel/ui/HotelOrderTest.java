/*
 * Drives one hotel booking under Robolectric, from the city's hotel list to cancelling the order.
 * Each screen is built from the intent the previous one started, so the steps must run in this
 * order. guaranteedRoom reaches the order screen. The test then logs in, fills the contact fields
 * and submits. It completes the card-guarantee pay screen and hands its result back to the order.
 * It then checks the result page, the newest My Orders row and the detail screen, and cancels from
 * the detail. myOrders polls until the newest row shows this hotel with a given status.
 */
package so.contacts.hub.services.hotel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.services.hotel.ui.HotelBookingTest.next;
import static so.contacts.hub.services.hotel.ui.HotelBookingTest.title;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivity;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class HotelOrderTest {

    @Before
    public void startServer() {
        // Runs before each test against the Robolectric application, so every screen built
        // afterwards starts with DevServer already running.
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    /** The order screen for 上海外滩精品酒店's 大床房 (信用卡担保, ¥538 a night), booked from its room page for the list's stay of two nights. */
    private static YellowPageHotelOrderActivity guaranteedRoom() throws Exception {
        YellowPageHotelListActivity list = HotelBookingTest.openList("上海");
        // Waits for both hotels to load first, because clicking position 0 of an empty list would
        // start nothing for next(list) to pick up.
        waitFor(() -> list.hotelList.size() == 2);
        // Clicking through the shadow fires the list's item-click listener, which starts the
        // detail screen for the first hotel.
        shadowOf((ListView) list.findViewById(R.id.hotel_list)).performItemClick(0);
        // next(list) takes the intent the list just started, so the detail screen receives
        // whatever hotel extras the list put into it.
        YellowPageHotelDetailActivity detail = Robolectric.buildActivity(YellowPageHotelDetailActivity.class, next(list)).setup().get();
        // Waits for all five room rows; the fourth child (index 3) is the room this helper books.
        waitFor(() -> detail.roomListLayout.getChildCount() == 5);
        detail.roomListLayout.getChildAt(3).performClick();
        YellowPageHotelRoomInfoActivity room = Robolectric.buildActivity(YellowPageHotelRoomInfoActivity.class, next(detail)).setup().get();
        // The room screen's book button starts the order screen, and next(room) returns that
        // intent.
        room.findViewById(R.id.book_buy).performClick();
        return Robolectric.buildActivity(YellowPageHotelOrderActivity.class, next(room)).setup().get();
    }

    @Test
    public void aGuaranteedRoomTakesACardThenTheOrderCanBeCancelled() throws Exception {
        YellowPageHotelOrderActivity order = guaranteedRoom();
        // Two nights at ¥538 each: 538 × 2 = 1076, shown with two decimals.
        assertEquals("¥1076.00", ((TextView) order.findViewById(R.id.hotel_order_total_price)).getText().toString());
        // Logs in before the contact fields are filled and the order is submitted.
        logIn(order);
        ((EditText) order.findViewById(R.id.hotel_order_contact_name)).setText("李四");
        ((EditText) order.findViewById(R.id.hotel_order_contact_phone)).setText("13912345678");
        order.findViewById(R.id.hotel_order_submit).performClick();
        // Robolectric records started activities instead of running them, so the pay screen is
        // taken from the shadow's queue.
        Intent payIntent = shadowOf(order).getNextStartedActivity();
        assertEquals(YellowPageHotelPayActivity.class.getName(), payIntent.getComponent().getClassName());

        // Built from the same intent the order started, so the pay screen gets the order's extras.
        YellowPageHotelPayActivity pay = Robolectric.buildActivity(YellowPageHotelPayActivity.class, payIntent).setup().get();
        assertEquals("信用卡担保", title(pay));
        // Submitting before any card is chosen only raises the choose-card toast; the screen stays
        // open.
        pay.findViewById(R.id.hotel_pay_submit).performClick();
        assertEquals(pay.getString(R.string.hotel_pay_choose_card), ShadowToast.getTextOfLatestToast());
        // The bank picker and the card-type picker share selectListDialog, so each item click must
        // come right after its own picker opens.
        pay.findViewById(R.id.hotel_pay_bank).performClick();
        pay.selectListDialog.getListView().performItemClick(null, 0, 0);
        pay.findViewById(R.id.hotel_pay_card_type).performClick();
        pay.selectListDialog.getListView().performItemClick(null, 0, 0);
        ((EditText) pay.findViewById(R.id.hotel_pay_card_number)).setText("6222 0000 1111 2222");
        ((EditText) pay.findViewById(R.id.hotel_pay_holder)).setText("李四");
        // Calls the date picker's callback directly with year 2030 and month 6 instead of driving
        // the picker UI.
        new HotelPayDatePickerCallback(pay).onGetDataCallback(2030, 6);
        // The expiry reads month/two-digit year: 6 becomes "06" and 2030 becomes "30".
        waitFor(() -> "06/30".equals(((TextView) pay.findViewById(R.id.hotel_pay_expiry)).getText().toString()));
        pay.findViewById(R.id.hotel_pay_submit).performClick();
        // RESULT_OK means the pay screen accepted the card and finished with a result.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // Robolectric does not deliver results between activities, so the pay screen's result
        // intent is handed to the order by hand; the order then starts its result page.
        shadowOf(order).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        Intent result = next(order);
        // The serial is kept so the My Orders row click and the detail screen can be matched
        // against this order.
        String serial = result.getStringExtra("Order_SerialId");
        // 我的订单: its row (the newest) shows the stay, guest and price, and opens its detail
        Activity orders = myOrders(order, "待确认");
        ListView list = (ListView) orders.findViewById(R.id.list);
        // The row is built from the adapter at the first data position, just after any headers, so
        // it does not depend on which children are laid out.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // 20 to 22 December is the two-night stay behind the ×2 in the total.
        assertEquals("12月20日 至 12月22日", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("入住人: 李四", ((TextView) row.findViewById(R.id.content_2)).getText().toString());
        assertEquals("¥1076.00", ((TextView) row.findViewById(R.id.content_3)).getText().toString());
        // Walks up from the price text to the row and checks each ancestor is VISIBLE, because a
        // visible child inside a gone parent still would not show.
        for (View v = row.findViewById(R.id.content_3); v != row; v = (View) v.getParent()) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }
        // Polls until the row's hotel image holds a picture, as judged by the splash test's
        // pictured helper.
        waitFor(() -> so.contacts.hub.YellowPageSplashActivityTest.pictured(row.findViewById(R.id.hotel_image))); // the hotel's list picture
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        // Clicking the row starts a screen whose Order_SerialId equals the one the order screen
        // returned.
        assertEquals(serial, shadowOf(orders).getNextStartedActivity().getStringExtra("Order_SerialId"));
        // Built from the intent the order started after payment.
        YellowPageHotelOrderResultActivity resultPage = Robolectric.buildActivity(YellowPageHotelOrderResultActivity.class, result).setup().get();
        assertEquals("¥1076.00", ((TextView) resultPage.findViewById(R.id.hotel_result_amount)).getText().toString());
        assertEquals("预订结果", title(resultPage));
        // The detail button starts the order detail screen, taken from the result page's queue.
        resultPage.findViewById(R.id.hotel_result_detail).performClick();

        final YellowPageHotelOrderDetailActivity detail = Robolectric.buildActivity(YellowPageHotelOrderDetailActivity.class,
                shadowOf(resultPage).getNextStartedActivity()).setup().get();
        // The detail loads orderDetail asynchronously, so nothing is read until it is set.
        waitFor(() -> detail.orderDetail != null);
        assertEquals("订单详情", title(detail));
        // Compares through the same string resource, so only the inserted serial is under test.
        assertEquals(detail.getString(R.string.hotel_order_serial, serial),
                ((TextView) detail.findViewById(R.id.hotel_detail_serial)).getText().toString());
        // Cancel opens cancelReasonDialog; picking its first reason sends the cancel, and the
        // screen finishes once it succeeds.
        detail.findViewById(R.id.hotel_detail_cancel).performClick();
        detail.cancelReasonDialog.getListView().performItemClick(null, 0, 0);
        waitFor(detail::isFinishing);
        assertEquals(detail.getString(R.string.yp_hotel_cancel_order_succeed), ShadowToast.getTextOfLatestToast());
        // Called only for its wait, which ends once the newest row shows 已取消.
        myOrders(order, "已取消"); // its row now reads as its detail does
    }

    /** 我的订单, once its newest row is this run's hotel order with the status. */
    private static Activity myOrders(Activity from, String status) throws Exception {
        // The ClickAction key is the target class name, so ServiceNavigator builds the intent the
        // app's own routing would.
        ClickAction mine = ClickAction.newInstance();
        mine.setKey(YellowPageMyOrderActivity.class.getName());
        Activity orders = Robolectric.buildActivity(YellowPageMyOrderActivity.class, ServiceNavigator.createClickIntent(from, mine, null)).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.list);
        // Re-evaluated on every poll because the list fills asynchronously.
        waitFor(() -> {
            // A row exists only when the adapter holds more than its headers and footers. For
            // example, a count of 2 with one header and one footer means no data row, so row stays
            // null.
            View row = list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                    ? list.getAdapter().getView(list.getHeaderViewsCount(), null, list) : null;
            // Both the hotel title and the status must match, so an older order or a stale status
            // keeps the wait going.
            return row != null && "上海外滩精品酒店".equals(((TextView) row.findViewById(R.id.title)).getText().toString())
                    && status.equals(((TextView) row.findViewById(R.id.status)).getText().toString());
        });
        return orders;
    }
}
