/*
 * Covers hotel booking from the search form through to the order result, and provides the helpers
 * that the flight and group-buy tests import: next, title, day and pickDates. The form test picks
 * dates in the shared calendar and a star level, then checks the list the form opens. The second
 * test opens a list directly (openList), filters it, visits the detail, info and room screens, and
 * submits an order. No screen is started for real: each tap records an intent, next waits for it,
 * the following activity is built from it, and calendar results go back through receiveResult.
 */
package so.contacts.hub.services.hotel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.widget.calendar.YellowPageCalendarActivity;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    /**
     * Some taps start their screen only after an async reply, so peek until an intent is recorded,
     * then take it, so that a later call sees the next intent.
     */
    static Intent next(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The title on the screen's head, once its back button shows. */
    public static String title(Activity screen) {
        // Fails unless the back button is shown, so every title check also checks that the head
        // bar is visible.
        assertTrue(screen.findViewById(R.id.back_layout).isShown());
        return ((TextView) screen.findViewById(R.id.title)).getText().toString();
    }

    /** The day so many days from today, as the calendar writes it (yyyy-MM-dd). */
    public static String day(int fromToday) {
        // LocalDate.toString gives yyyy-MM-dd, the form the calendar's day items print in; day(0)
        // is today and day(3) is three days later.
        return java.time.LocalDate.now().plusDays(fromToday).toString();
    }

    /**
     * In the two-date calendar the screen opened, taps the day {@code first} days from today, then the day {@code second}
     * days from today, and hands the calendar's answer back to the screen.
     */
    public static void pickDates(Activity screen, int first, int second) throws Exception {
        // The screen's earlier tap must already have started the calendar; next waits for that
        // intent and takes it.
        Intent open = next(screen);
        YellowPageCalendarActivity calendar = Robolectric.buildActivity(YellowPageCalendarActivity.class, open).setup().get();
        ListView months = (ListView) calendar.findViewById(R.id.yp_calendar_month);
        // Months load asynchronously; with an empty adapter there would be nothing to search.
        waitFor(() -> months.getAdapter().getCount() > 0);
        for (String pick : new String[] {day(first), day(second)}) {
            // Scan months from the first until one contains the day; tapped ends the loop, and m
            // has no upper bound, so the day must exist in the calendar.
            for (int m = 0, tapped = 0; tapped == 0; m++) {
                // Each month's view is inflated fresh (null convertView) only to reach its day
                // grid.
                GridView days = (GridView) months.getAdapter().getView(m, null, months).findViewById(R.id.yp_calendar_title_grid);
                for (int i = 0; i < days.getAdapter().getCount(); i++) {
                    // Items are matched by toString, which must equal the yyyy-MM-dd string from
                    // day.
                    if (pick.equals(days.getAdapter().getItem(i).toString())) {
                        days.performItemClick(null, i, i);
                        tapped = 1;
                    }
                }
            }
        }
        // After the second tap the calendar finishes itself; its result code and intent are then
        // delivered to the opening screen as though the calendar had returned.
        waitFor(calendar::isFinishing);
        shadowOf(screen).receiveResult(open, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
    }

    /** The list as the search form opens it (its ClickAction and parameters). */
    static YellowPageHotelListActivity openList(String city) {
        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageHotelListActivity.class.getName());
        // The extras follow what the search form sends; cityid and CityName both take the same
        // city string.
        action.getParams().putExtra("cityid", city);
        action.getParams().putExtra("CityName", city);
        action.getParams().putExtra("comedate", "2026-12-20");
        action.getParams().putExtra("leavedate", "2026-12-22");
        action.getParams().putExtra("ClintIp", "192.168.1.108");
        action.getParams().putExtra("priceRange", "");
        action.getParams().putExtra("star", "");
        action.getParams().putExtra("keywords", "");
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        return Robolectric.buildActivity(YellowPageHotelListActivity.class, intent).setup().get();
    }

    @Test
    public void theSearchFormOpensTheCitysHotelsOfTheChosenStar() throws Exception {
        // The saved target city is what the form then shows as its city.
        CityPrefs.saveTargetCity(RuntimeEnvironment.getApplication(), "上海");
        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageHotelActivity.class.getName());
        YellowPageHotelActivity form = Robolectric.buildActivity(YellowPageHotelActivity.class,
                ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null)).setup().get();
        assertEquals("上海", ((TextView) form.findViewById(R.id.hotel_city)).getText().toString());
        assertEquals("酒店预订", title(form));
        form.findViewById(R.id.hotel_come_date).performClick(); // the stay: tomorrow for two nights
        pickDates(form, 1, 3);
        waitFor(() -> day(1).equals(((TextView) form.findViewById(R.id.hotel_come_date)).getText().toString()));
        assertEquals(day(3), ((TextView) form.findViewById(R.id.hotel_leave_date)).getText().toString());
        GridView stars = (GridView) form.findViewById(R.id.hotel_star_grid);
        // Star item 1 is the level that the list later shows as 经济型.
        stars.performItemClick(null, 1, 1);
        form.findViewById(R.id.hotel_search).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        final YellowPageHotelListActivity list = Robolectric.buildActivity(YellowPageHotelListActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // The list loads asynchronously; for this city and star level, one hotel is expected.
        waitFor(() -> list.hotelList.size() == 1);
        assertEquals("上海", title(list));
        assertEquals(day(1), list.comeDate); // the list asks for the stay chosen
        assertEquals("上海浦东快捷酒店", list.hotelList.get(0).getHotelName());
        // the list's star filter shows the form's, and 不限 clears it
        assertEquals("经济型", ((TextView) list.starLevelFilterText.getChildAt(0)).getText().toString());
        list.starLevelFilterText.performClick();
        // onItemClick is called on the filter view itself, after performClick has opened it, as
        // the popup's selection would.
        list.starLevelFilterText.onItemClick(null, null, 0, 0);
        waitFor(() -> list.hotelList.size() == 2);
    }

    @Test
    public void aHotelIsFoundFilteredAndBookedFromItsDetail() throws Exception {
        final YellowPageHotelListActivity list = openList("北京");
        logIn(list);
        final ListView hotels = (ListView) list.findViewById(R.id.hotel_list);
        // Three hotels and four county choices come from separate loads, so the test waits for
        // both.
        waitFor(() -> list.hotelList.size() == 3 && list.countyNames.size() == 4);
        // Also wait until the rows are drawn and the first hotel's image has loaded.
        waitFor(() -> hotels.getChildCount() == 3 && ((ImageView) hotels.getChildAt(0).findViewById(R.id.icon)).getDrawable() != null);

        list.countyFilterText.performClick();
        list.countyFilterText.onItemClick(null, null, 3, 3); // 海淀区
        waitFor(() -> list.hotelList.size() == 1 && "北京海淀园林酒店".equals(list.hotelList.get(0).getHotelName()));
        list.starLevelFilterText.performClick();
        // Star item 4 still leaves that single hotel.
        list.starLevelFilterText.onItemClick(null, null, 4, 4);
        waitFor(() -> list.hotelList.size() == 1);
        // Clicking row 0 through the shadow runs the list's item listener, which starts the detail
        // screen.
        shadowOf(hotels).performItemClick(0);

        final YellowPageHotelDetailActivity detail = Robolectric.buildActivity(YellowPageHotelDetailActivity.class,
                next(list)).setup().get();
        // Five room rows are drawn while roomList holds six entries, so the layout shows fewer
        // rows than the data has.
        waitFor(() -> detail.roomListLayout.getChildCount() == 5 && detail.hotelInfo != null);
        assertEquals("北京海淀园林酒店", ((TextView) detail.findViewById(R.id.hotel_detail_name)).getText().toString());
        assertEquals("酒店详情", title(detail));
        assertEquals(6, detail.roomList.size());
        detail.findViewById(R.id.hotel_detail_come_date).performClick(); // another stay: its rooms again
        // New dates reload the rooms; the wait below expects the same five rows to come back.
        pickDates(detail, 2, 4);
        waitFor(() -> day(4).equals(((TextView) detail.findViewById(R.id.hotel_detail_leave_date)).getText().toString()));
        assertEquals(day(2), ((TextView) detail.findViewById(R.id.hotel_detail_come_date)).getText().toString());
        waitFor(() -> detail.roomListLayout.isShown() && detail.roomListLayout.getChildCount() == 5);
        waitFor(() -> detail.imagePagerAdapter.getCount() == 2); // the hotel's photos, drawn at 400x300
        ViewPager pager = (ViewPager) detail.findViewById(R.id.hotel_detail_pager);
        waitFor(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(1).findViewById(R.id.moive_poster_iv)).getDrawable() != null);
        detail.findViewById(R.id.hotel_detail_info).performClick();
        YellowPageHotelInfoActivity info = Robolectric.buildActivity(YellowPageHotelInfoActivity.class, next(detail)).setup().get();
        info.findViewById(R.id.rl_tab_second).performClick(); // its traffic
        // The second tab replaces the content text with the traffic description.
        waitFor(() -> info.contentView.getText().toString().startsWith("距地铁站"));
        assertEquals("酒店信息", title(info));
        detail.roomListLayout.getChildAt(0).performClick();
        YellowPageHotelRoomInfoActivity room = Robolectric.buildActivity(YellowPageHotelRoomInfoActivity.class, next(detail)).setup().get();
        assertEquals(detail.roomList.get(0).getRoomName(), ((TextView) room.findViewById(R.id.room_name)).getText().toString());
        assertEquals("酒店预订", title(room));
        waitFor(() -> ((ImageView) room.findViewById(R.id.hotel_store_detail_header_img)).getDrawable() != null);
        room.findViewById(R.id.back_layout).performClick();
        // Back finishes the room screen; booking then goes through the detail's own first row.
        assertTrue(room.isFinishing());
        detail.roomListLayout.getChildAt(0).findViewById(R.id.book).performClick();

        YellowPageHotelOrderActivity order = Robolectric.buildActivity(YellowPageHotelOrderActivity.class,
                next(detail)).setup().get();
        assertFalse(order.needGuarantee());
        assertEquals("填写订单", title(order));
        // The order carries the stay picked on the detail screen, day 2 to day 4, not the list's
        // stay.
        assertEquals(day(2), order.getIntent().getStringExtra("ComeDate"));
        ((EditText) order.findViewById(R.id.hotel_order_contact_name)).setText("张三");
        ((EditText) order.findViewById(R.id.hotel_order_contact_phone)).setText("13800000000");
        order.findViewById(R.id.hotel_order_submit).performClick();

        Intent result = next(order);
        assertEquals(YellowPageHotelOrderResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", result.getStringExtra("Order_Status"));
        // The stay from day 2 to day 4 is two nights at 688 each, counted in hundredths: 2 × 688 ×
        // 100 = 137600, with a 0.01 tolerance for the double.
        assertEquals(2 * 688d * 100, result.getDoubleExtra("Order_TotalAmount", 0), 0.01);
    }
}
