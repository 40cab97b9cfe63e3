/*
 * Drives the city picker from three forms that open it for a result. Each test taps a form's city
 * row and takes the started-for-result intent from the form's shadow. It builds
 * YellowPageCitySelectActivity from that same intent, types into its search box and taps a hit.
 * Then it feeds the picker's result code and intent back into the form through receiveResult. The
 * main looper is idled after each build and each text change so queued work has run before the
 * list is read. pickShenzhen packages this sequence for reuse; the form must already be set up and
 * its row must start an activity for result.
 */
package so.contacts.hub.basefunction.city.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import devserver.DevServer;
import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class YellowPageCitySelectActivityTest {

    /**
     * Runs before each test, so every test here starts after DevServer.start has been called with
     * the Robolectric application.
     */
    @Before
    public void pointTheAppAtTheStandInServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSearchedCityIsHandedBackToTheFlightSearch() {
        // The flight screen's departure row opens it.
        so.contacts.hub.basefunction.operate.cms.bean.ClickAction action = so.contacts.hub.basefunction.operate.cms.bean.ClickAction.newInstance();
        // The key decides which screen ServiceNavigator.createClickIntent targets; the flight
        // activity is then built from that click intent rather than from a bare one.
        action.setKey("QunarFlightTicketActivity");
        so.contacts.hub.services.flight.ui.QunarFlightTicketActivity flight = Robolectric.buildActivity(so.contacts.hub.services.flight.ui.QunarFlightTicketActivity.class,
                so.contacts.hub.services.baseservices.navigation.ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null)).setup().get();
        // Lets work posted during setup run before the departure row is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        flight.findViewById(R.id.rl_qunar_flight_depart_part).performClick();
        // The same intent object is kept so receiveResult later matches the request the flight
        // screen made.
        Intent intent = shadowOf(flight).getNextStartedActivityForResult().intent;
        YellowPageCitySelectActivity screen = Robolectric.buildActivity(YellowPageCitySelectActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.city_search_edit)).setText("shen");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView results = (ListView) screen.findViewById(R.id.city_search_list);
        // Typing "shen" must narrow the list to exactly two cities; position 1 is the second of
        // them, which the assertions below expect to be 深圳.
        assertEquals(2, results.getAdapter().getCount()); // shenyang, shenzhen
        shadowOf(results).performItemClick(1);

        ShadowActivity shadow = shadowOf(screen);
        // The picker reports its choice itself: RESULT_OK plus the city under the cityName extra.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("深圳", shadow.getResultIntent().getStringExtra("cityName"));
        // Robolectric does not pass results between separately built activities, so the picker's
        // result is handed to the flight screen by hand before its departure label is checked.
        shadowOf(flight).receiveResult(intent, Activity.RESULT_OK, shadow.getResultIntent());
        assertEquals("深圳", ((android.widget.TextView) flight.findViewById(R.id.tv_qunar_city_from_det)).getText().toString());
    }

    @Test
    public void aCityPickedForAVehicleFillsItsRegionAndPlateProvince() throws Exception {
        // The violation cities come with the static lists the app fetches at start.
        so.contacts.hub.basefunction.utils.resource.StaticResourceFetcher.fetchUrl("http://dl.example/file/?name=violation_city.txt", 4);
        so.contacts.hub.services.trafficoffence.ui.VehicleInfoSettingActivity form = Robolectric.buildActivity(
                so.contacts.hub.services.trafficoffence.ui.VehicleInfoSettingActivity.class).setup().get();
        pickShenzhen(form, R.id.traffic_car_info_add_city_textview);
        android.widget.TextView city = (android.widget.TextView) form.findViewById(R.id.traffic_car_info_add_city_textview);
        // The region text is waited for rather than asserted at once, and the province label 粤 is
        // only checked after it appears.
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> "广东深圳".equals(city.getText().toString()));
        assertEquals("粤", ((android.widget.TextView) form.findViewById(R.id.traffic_car_info_add_province_textview)).getText().toString());
    }

    @Test
    public void aCityPickedForTheTrainAddressFormFillsItsRegion() {
        so.contacts.hub.services.train.ui.YellowPagePostAddressActivity form = Robolectric.buildActivity(
                so.contacts.hub.services.train.ui.YellowPagePostAddressActivity.class).setup().get();
        // Unlike the vehicle test, the region text is asserted straight after pickShenzhen
        // returns, with no wait.
        pickShenzhen(form, R.id.postaddress_region_rl);
        assertEquals("广东深圳", ((android.widget.TextView) form.findViewById(R.id.region_textview)).getText().toString());
    }

    /** Taps the form's city row, searches 深圳 in the picker it opens, picks it and hands the result back. */
    public static void pickShenzhen(Activity form, int row) {
        form.findViewById(row).performClick();
        // Takes the most recent for-result start from the form's shadow; if the row started
        // nothing, this returns null and reading intent fails.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        YellowPageCitySelectActivity screen = Robolectric.buildActivity(YellowPageCitySelectActivity.class, pick).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.city_search_edit)).setText("深圳");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Position 0 relies on the search for 深圳 listing that city first.
        shadowOf((ListView) screen.findViewById(R.id.city_search_list)).performItemClick(0);
        // The picker's own result code and intent are relayed whatever they are, so a cancelled
        // pick reaches the form as cancelled.
        shadowOf(form).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
