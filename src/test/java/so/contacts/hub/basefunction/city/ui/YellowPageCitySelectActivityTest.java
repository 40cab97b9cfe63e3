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
import so.contacts.hub.basefunction.city.data.CityConstants;

@RunWith(RobolectricTestRunner.class)
public class YellowPageCitySelectActivityTest {

    @Before
    public void pointTheAppAtTheStandInServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSearchedCityIsHandedBackToTheFlightSearch() {
        // As FlightSearchFragment opens it for the departure city.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), YellowPageCitySelectActivity.class);
        intent.putExtra("from", CityConstants.DEFAULT_VALUE);
        intent.putExtra("show_mode_type", 1);
        YellowPageCitySelectActivity screen = Robolectric.buildActivity(YellowPageCitySelectActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.city_search_edit)).setText("shen");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView results = (ListView) screen.findViewById(R.id.city_search_list);
        assertEquals(2, results.getAdapter().getCount()); // shenyang, shenzhen
        shadowOf(results).performItemClick(1);

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("深圳", shadow.getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void aCityPickedForTheTrainAddressFormFillsItsRegion() {
        so.contacts.hub.services.train.ui.YellowPagePostAddressActivity form = Robolectric.buildActivity(
                so.contacts.hub.services.train.ui.YellowPagePostAddressActivity.class).setup().get();
        form.findViewById(R.id.postaddress_region_rl).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        YellowPageCitySelectActivity screen = Robolectric.buildActivity(YellowPageCitySelectActivity.class, pick).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.city_search_edit)).setText("深圳");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf((ListView) screen.findViewById(R.id.city_search_list)).performItemClick(0);

        shadowOf(form).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("广东深圳", ((android.widget.TextView) form.findViewById(R.id.region_textview)).getText().toString());
    }
}
