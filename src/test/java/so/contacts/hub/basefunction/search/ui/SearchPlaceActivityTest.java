/*
 * Tests SearchPlaceActivity's search by place name, with the platform Geocoder shadowed by
 * PlacesGeocoder. Any name containing 科技园 yields one fixed place in 深圳, and any point yields that
 * place with a thoroughfare instead of a feature name. The first test opens the screen directly
 * with a city extra, types into the title bar's search field, taps the found row and reads the OK
 * result. The second grants fine location and plants a GPS fix, enters from AddressSelectActivity,
 * and commits text through the field's input connection as a keyboard does. It also expects the
 * city in the result. Both tests find the row by name with place, since the list can hold other
 * rows.
 */
package so.contacts.hub.basefunction.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.address.AddressSelectActivity;

/**
 * Registering the shadow here applies it to every test of the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchPlaceActivityTest.PlacesGeocoder.class)
public class SearchPlaceActivityTest {

    /** The platform geocoder the Baidu stand-in asks: one place for a name, its district for a point. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Builds a new Address on every call, so the reverse lookup's edits to its copy never
         * reach the results of a name lookup.
         */
        private static Address place() {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName("科技园");
            a.setAddressLine(0, "南山区科技园南路");
            a.setLocality("深圳市");
            a.setSubLocality("南山区");
            a.setLatitude(22.5405);
            a.setLongitude(113.9534);
            return a;
        }

        /**
         * Reports a geocoder as present, so code that checks Geocoder.isPresent goes on to query
         * it.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> list = new ArrayList<Address>();
            if (name.contains("科技园")) {
                list.add(place());
            }
            return list;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> list = new ArrayList<Address>();
            list.add(place());
            list.get(0).setFeatureName(null);
            list.get(0).setThoroughfare("科技园南路");
            return list;
        }
    }

    /** The row of the place found by name (a known location may add the current-location row). */
    private static int place(ListView list) {
        // Checks for a null adapter on each pass, so calling this before the list has an adapter
        // returns -1 instead of throwing. Every adapter item is cast to the Baidu SDK's PoiInfo.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if ("科技园".equals(((com.baidu.mapapi.search.core.PoiInfo) list.getAdapter().getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aPlaceFoundByNameIsReturnedWithItsAddressAndPoint() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPlaceActivity.class);
        intent.putExtra("functionType", 1);
        intent.putExtra("city", "深圳");
        SearchPlaceActivity a = Robolectric.buildActivity(SearchPlaceActivity.class, intent).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.search_list);
        // The user types once the screen has listed its recent places.
        YellowPageSearchNumberActivityTest.waitFor(() -> list.getAdapter() != null);
        // The search box is the title bar's; its text field is its only EditText.
        android.view.ViewGroup box = (android.view.ViewGroup) a.getWindow().getDecorView().findViewById(R.id.search_view);
        // Sets the text on every EditText child of the search box. With one such child, as the
        // comment above states, that is a single edit, which starts the search.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof android.widget.EditText) {
                ((android.widget.EditText) box.getChildAt(i)).setText("科技园");
            }
        }
        YellowPageSearchNumberActivityTest.waitFor(() -> place(list) >= 0);

        // The item click is followed by idling the main looper, so any work the click posted has
        // run before the result code and intent are read.
        shadowOf(list).performItemClick(place(list));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("科技园", result.getStringExtra("title"));
        assertEquals("南山区科技园南路", result.getStringExtra("addr"));
        assertEquals(22.54624, result.getDoubleExtra("lat", 0), 1e-5); // at the SDK's BD-09 point
    }

    @Test
    public void aPlaceTypedOnceLocatedIsReturnedToTheAddressPicker() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Granting fine location and setting a last known GPS fix, stamped with the current time,
        // gives the screen a location as soon as it starts.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5405);
        fix.setLongitude(113.9534);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
        // The search button of AddressSelectActivity starts SearchPlaceActivity, and its started
        // intent is what the screen is built from.
        select.findViewById(R.id.btn_search_address).performClick();
        SearchPlaceActivity a = Robolectric.buildActivity(SearchPlaceActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.search_list);
        // Waiting for a non-empty adapter means the located rows are listed before typing begins.
        YellowPageSearchNumberActivityTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Once located, the user taps the search box and types a name on the keyboard.
        android.widget.EditText field = null;
        android.view.ViewGroup box = (android.view.ViewGroup) a.getWindow().getDecorView().findViewById(R.id.search_view);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof android.widget.EditText) {
                field = (android.widget.EditText) box.getChildAt(i);
            }
        }
        // The field must take focus, as a tap would. commitText with a new cursor position of 1
        // leaves the cursor after the committed text. If no EditText was found, field stays null
        // and this line throws.
        assertTrue(field.requestFocus());
        field.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("科技园", 1);
        YellowPageSearchNumberActivityTest.waitFor(() -> place(list) >= 0);
        shadowOf(list).performItemClick(place(list));
        // Instead of idling once, this polls until the screen finishes, then checks the result it
        // set. That result must now also carry the city.
        YellowPageSearchNumberActivityTest.waitFor(() -> a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("科技园", result.getStringExtra("title"));
        assertEquals("南山区科技园南路", result.getStringExtra("addr"));
        assertEquals("深圳", result.getStringExtra("city"));
        assertEquals(22.54624, result.getDoubleExtra("lat", 0), 1e-5); // at the SDK's BD-09 point
    }
}
