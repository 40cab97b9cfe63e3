/*
 * Robolectric tests of the address-select screen. The first takes the device's own location from
 * the home screen, and the second offers the user's saved addresses next to geocoded places near
 * the fix. Each test controls the location with LocationManagerTest.lastFix and fills
 * FixedGeocoderShadow.ADDRESSES with the addresses the geocoder should return. It then opens the
 * screen, clicks a row of the expandable list and reads the JSON "result" extra. DevServer is
 * started before every test.
 */
package so.contacts.hub.basefunction.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.location.FixedGeocoderShadow;
import so.contacts.hub.basefunction.location.LocationManagerTest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoderShadow.class)
public class AddressSelectActivityTest {

    @Before
    public void pointTheAppAtTheStandInServer() {
        // Runs before every test, so each one reaches DevServer.
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theDeviceLocationIsPickedAndBecomesTheAppsAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The GPS fix and the single geocoder address together decide what the location row
        // resolves to. The list is cleared first so nothing left from another test is returned.
        LocationManagerTest.lastFix(android.location.LocationManager.GPS_PROVIDER, 31.23, 121.47);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("上海市");
        address.setLocality("上海市");
        address.setSubLocality("黄浦区");
        address.setThoroughfare("南京东路");
        FixedGeocoderShadow.ADDRESSES.clear();
        FixedGeocoderShadow.ADDRESSES.add(address);

        // The home screen's location text opens it for a result.
        so.contacts.hub.YellowPageMainActivity main = Robolectric.buildActivity(so.contacts.hub.YellowPageMainActivity.class).setup().get();
        // The main looper runs for up to one second so the home screen's startup work is done
        // before its location text is clicked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        main.findViewById(R.id.tv_location).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        AddressSelectActivity screen = Robolectric.buildActivity(AddressSelectActivity.class, intent).setup().get();
        // The looper is idled so the location lookup can post its result, and currentLocation must
        // be set after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.currentLocation != null);

        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandable_list_view);
        // Group 0, child 0 is the current-location row, and its prompt must not carry the failure
        // text.
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        String prompt = ((android.widget.TextView) row.findViewById(R.id.refresh_btn)).getText().toString();
        assertTrue(prompt, !prompt.contains("失败"));
        row.findViewById(R.id.content_area).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject picked = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("result"));
        // 市 is stripped so the check passes whether or not the city name carries it.
        assertEquals("上海", picked.getString("city").replace("市", ""));
        // Picking the location also stores the sub-locality as AddressManager's area name.
        assertEquals("黄浦区", AddressManager.getInstance().getAreaName());
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        String shown = ((android.widget.TextView) main.findViewById(R.id.tv_location)).getText().toString();
        // Once the home screen gets the result, its location text shows the street.
        assertTrue(shown, shown.contains("南京东路"));
    }

    @Test
    public void theSavedAddressesAndTheNearbyPlacesAreOfferedAndOneIsPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // done[0] marks the login and done[1] marks the saved address, each set from its own
        // callback.
        final boolean[] done = {false, false};
        so.contacts.hub.basefunction.account.AccountManager.getInstance().loginByPassword(
                Robolectric.buildActivity(Activity.class).setup().get(), "13800000000", "123456",
                new so.contacts.hub.basefunction.account.LoginCallback() {
            public void onSuccess() { done[0] = true; }
            public void onFail(int code, String detail) { }
            public void onCancel() { }
        });
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> done[0]);
        so.contacts.hub.basefunction.net.bean.NoParamsRequest saved = new so.contacts.hub.basefunction.net.bean.NoParamsRequest();
        saved.setParam("booker", "李四");
        saved.setParam("mobile", "13800000000");
        // This saved address has a location and a door but no city.
        saved.setParam("location", "陆家嘴");
        saved.setParam("address", "9楼");
        so.contacts.hub.basefunction.net.listener.HttpClientFactory.getDefault().postParamsAsync(
                so.contacts.hub.basefunction.net.AddressApi.addressAddUrl, saved, new so.contacts.hub.basefunction.net.listener.RequestListener() {
            public void onSuccess(String response) { done[1] = true; }
            public void onError(int code) { }
        });
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> done[1]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManagerTest.lastFix(android.location.LocationManager.GPS_PROVIDER, 31.24, 121.50);
        FixedGeocoderShadow.ADDRESSES.clear();
        // Places near the fix, each with its point (as a geocoder gives it).
        String[] places = {"东方明珠", "上海中心"};
        double[][] points = {{31.2397, 121.4998}, {31.2375, 121.5025}};
        for (int i = 0; i < places.length; i++) {
            String place = places[i];
            Address address = new Address(Locale.CHINA);
            address.setLatitude(points[i][0]);
            address.setLongitude(points[i][1]);
            address.setFeatureName(place);
            address.setAdminArea("上海市");
            address.setLocality("上海市");
            address.setSubLocality("浦东新区");
            // The address line joins the city and district with the place name.
            address.setAddressLine(0, "上海市浦东新区" + place);
            FixedGeocoderShadow.ADDRESSES.add(address);
        }

        // The screen is opened with the entry extra set to "home".
        Intent intent = new Intent(app, AddressSelectActivity.class).putExtra("extra_entry_str", "home");
        AddressSelectActivity screen = Robolectric.buildActivity(AddressSelectActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandable_list_view);
        // The wait ends at three groups. Group 1 holds the saved address and group 2 the two
        // nearby places.
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        View savedRow = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertTrue(((android.widget.TextView) savedRow.findViewById(R.id.title_name)).getText().toString().contains("9楼"));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(2));
        // Child 1 of group 2 is the second geocoder entry, so the "location" that is picked must
        // be that place.
        View placeRow = list.getExpandableListAdapter().getChildView(2, 1, true, null, list);
        placeRow.findViewById(R.id.content_area).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject picked = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("result"));
        assertEquals("上海中心", picked.getString("location"));
    }
}
