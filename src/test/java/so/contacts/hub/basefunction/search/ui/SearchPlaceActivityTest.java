package so.contacts.hub.basefunction.search.ui;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchPlaceActivityTest.PlacesGeocoder.class)
public class SearchPlaceActivityTest {

    /** The platform geocoder the Baidu stand-in asks: one place for a name, its district for a point. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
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

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> list = new ArrayList<Address>();
            if (name.startsWith("科技园")) {
                list.add(place());
            }
            return list;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> list = new ArrayList<Address>();
            list.add(place());
            return list;
        }
    }

    @Test
    public void aPlaceFoundByNameIsReturnedWithItsAddressAndPoint() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPlaceActivity.class);
        intent.putExtra("functionType", 1);
        intent.putExtra("city", "深圳");
        SearchPlaceActivity a = Robolectric.buildActivity(SearchPlaceActivity.class, intent).setup().get();
        // The search box is the title bar's; its text field is its only EditText.
        android.view.ViewGroup box = (android.view.ViewGroup) a.getWindow().getDecorView().findViewById(2131427531);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof android.widget.EditText) {
                ((android.widget.EditText) box.getChildAt(i)).setText("科技园");
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) a.findViewById(2131429212);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("科技园", result.getStringExtra("title"));
        assertEquals("南山区科技园南路", result.getStringExtra("addr"));
        assertEquals(22.5405, result.getDoubleExtra("lat", 0), 1e-6);
    }
}
