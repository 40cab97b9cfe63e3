/*
 * Drives the flight-ticket screen under Robolectric through three flows: a logged-in one-way
 * search with a city swap and the orders button, a round trip whose dates are picked in the shared
 * calendar, and the status, bargain and price-trend buttons reached from the home screen. The
 * screen is built either from a ClickAction intent (open) or from the intent the home screen's 机票
 * entry records (openFromHome). Each tap is checked through the URL carried in the next started
 * activity's TargetIntentParams (urlOf). City updates and some page launches arrive
 * asynchronously, so those checks idle the main looper in a bounded loop before asserting.
 */
package so.contacts.hub.services.flight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;
import static so.contacts.hub.services.hotel.ui.HotelBookingTest.day;
import static so.contacts.hub.services.hotel.ui.HotelBookingTest.pickDates;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.homepage.adapter.HomepageFragmentTest;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import so.contacts.hub.services.flight.url.FlightUrls;

@RunWith(RobolectricTestRunner.class)
public class QunarFlightTicketTest {

    /**
     * Builds the screen as a click on its ClickAction would, with tab set to 1 in the extra
     * bundle, then idles the main looper so work posted during setup has run before the test reads
     * any view.
     */
    private QunarFlightTicketActivity open() {
        ClickAction action = ClickAction.newInstance();
        action.setKey("QunarFlightTicketActivity");
        Bundle tab = new Bundle();
        tab.putInt("tab", 1);
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, tab);
        QunarFlightTicketActivity flight = Robolectric.buildActivity(QunarFlightTicketActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return flight;
    }

    /** The flight form as the home screen's 机票 opens it. */
    private static QunarFlightTicketActivity openFromHome() throws Exception {
        YellowPageMainActivity main = YellowPageMainActivityTest.home();
        HomepageFragmentTest.clickShown(main.findViewById(R.id.contents), "机票");
        // The home tap only records an intent; the flight activity itself is built here from that
        // recorded intent.
        return Robolectric.buildActivity(QunarFlightTicketActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String urlOf(Intent page) {
        // Every page these buttons open carries a YellowParams under TargetIntentParams; if that
        // extra is absent the cast yields null and getUrl throws, failing the test.
        return ((YellowParams) page.getSerializableExtra("TargetIntentParams")).getUrl();
    }

    @Test
    public void aLoggedInSearchOpensTheOneWayFlightList() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        QunarFlightTicketActivity flight = open();
        logIn(flight);
        assertTrue(AccountManager2.getInstance().isLoggedIn());

        TextView from = (TextView) flight.findViewById(R.id.tv_qunar_city_from_det);
        TextView to = (TextView) flight.findViewById(R.id.tv_qunar_city_to_det);
        // The swap control must exchange the two cities both on screen and in the activity's
        // fromCity and toCity fields, which the asserts compare against the text.
        flight.findViewById(R.id.ll_qunar_currency_change_det).performClick();
        assertEquals(flight.toCity, to.getText().toString());
        assertEquals(flight.fromCity, from.getText().toString());

        // The search button opens the list page; on this tab the URL must name a one-way trip.
        flight.findViewById(R.id.rl_qunar_flight_bottom_part).performClick();
        String url = urlOf(shadowOf(flight).getNextStartedActivity());
        assertTrue(url, url.contains("oneWay"));

        flight.findViewById(R.id.rl_qunar_flight_bottom_order).performClick();
        Intent orders = null;
        // The orders page opens only after an asynchronous step, so poll up to 100 rounds (20 ms
        // sleep plus 50 ms of looper time each); if it never opens, orders stays null and urlOf
        // throws.
        for (int i = 0; i < 100 && orders == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            orders = shadowOf(flight).getNextStartedActivity();
        }
        assertTrue(urlOf(orders).startsWith("http://touch.qunar.com/h5/flight/flightorderqmc?"));
    }

    @Test
    public void aRoundTripsDatesArePickedInTheCalendarAndSearched() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        QunarFlightTicketActivity flight = open();
        logIn(flight);
        // The round-trip form lives in listFragment, so its views are looked up under that
        // fragment's view rather than the activity's.
        View round = flight.listFragment.getView();
        round.findViewById(R.id.date_layout).performClick();
        // Departure is tomorrow and return three days out; pickDates taps both in the calendar and
        // hands its result back to the screen.
        pickDates(flight, 1, 3);
        String back = day(3);
        // The form writes the return date as month 月 day 日; day(3) is yyyy-MM-dd, so characters 5
        // to 6 give the month and 8 onward the day.
        waitFor(() -> (back.substring(5, 7) + "月" + back.substring(8) + "日").equals(((TextView) round.findViewById(R.id.return_date)).getText().toString()));
        round.findViewById(R.id.submit_button).performClick();
        String url = urlOf(shadowOf(flight).getNextStartedActivity());
        // Both dates must appear in yyyy-MM-dd form, followed by the roundWay flight type, in
        // exactly this order.
        assertTrue(url, url.contains("&startDate=" + day(1) + "&backDate=" + back + "&flightType=roundWay"));
    }

    @Test
    public void statusBargainAndPriceTrendOpenTheirPages() throws Exception {
        QunarFlightTicketActivity flight = openFromHome();
        assertEquals("机票", ((TextView) flight.findViewById(R.id.title)).getText().toString());
        // the departure defaults to the user's city (no location yet: the default city)
        TextView from = (TextView) flight.findViewById(R.id.tv_qunar_city_from_det);
        // The departure city is filled in asynchronously from AddressManager, so wait up to 100
        // rounds for the text to match before the hard asserts.
        for (int i = 0; i < 100 && !AddressManager.getInstance().getCityName().equals(from.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(AddressManager.getInstance().getCityName(), from.getText().toString());
        assertEquals(flight.fromCity, from.getText().toString());
        flight.findViewById(R.id.fragment_flight_bcn_status).performClick();
        // Each page URL must equal what FlightUrls builds; the bargain and price-trend URLs are
        // built from the screen's current city pair.
        assertEquals(FlightUrls.statusIndexUrl(), urlOf(shadowOf(flight).getNextStartedActivity()));
        flight.findViewById(R.id.fragment_flight_btn_bargain).performClick();
        assertEquals(FlightUrls.bargainUrl(flight.fromCity, flight.toCity), urlOf(shadowOf(flight).getNextStartedActivity()));
        flight.findViewById(R.id.fragment_flight_btn_price).performClick();
        assertEquals(FlightUrls.priceTrendUrl(flight.fromCity, flight.toCity), urlOf(shadowOf(flight).getNextStartedActivity()));
    }
}
