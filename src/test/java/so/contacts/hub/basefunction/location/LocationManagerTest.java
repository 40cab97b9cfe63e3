/*
 * Checks the app's LocationManager singleton against a device fix and FixedGeocoderShadow. A first
 * request resolves and reports the city. A fresh request inside the cache window returns the same
 * object at once. An aged cache entry leads to a new lookup. AddressManager then takes a chosen
 * location as the app's city. The listener writes each result into a one-slot array for the
 * assertions, and idling the main looper delivers the asynchronous results.
 */
package so.contacts.hub.basefunction.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import devserver.DevServer;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoderShadow.class)
public class LocationManagerTest {

    @Before
    public void pointTheAppAtTheStandInServer() {
        // Starts the dev server for the application before each test, ahead of any location
        // request.
        DevServer.start(RuntimeEnvironment.getApplication());
    }
    /**
     * A one-element array lets the anonymous listener store the latest result from inside its
     * callback.
     */
    private final LocationInfo[] got = new LocationInfo[1];
    private final LocationListener listener = new LocationListener() {
        public void onLocationChanged(LocationInfo location) { got[0] = location; }
        public void onLocationFailed() { }
    };

    /** Gives the device a last fix from the provider, taken now. */
    public static Location lastFix(String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamping the current time gives the fix a present age, not the zero time of a new
        // Location.
        fix.setTime(System.currentTimeMillis());
        // Registers the fix as the provider's last known location on the shadow service, so a
        // lookup finds it without waiting for a live update.
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(provider, fix);
        return fix;
    }

    @Test
    public void aFixIsResolvedToItsCityCachedAndKeptAsTheAppsCity() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = lastFix(android.location.LocationManager.NETWORK_PROVIDER, 23.13, 113.26);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("广州市");
        address.setSubLocality("天河区");
        address.setThoroughfare("体育西路");
        address.setAddressLine(0, "广东省广州市天河区体育西路");
        // Clearing first matters because ADDRESSES is static and may still hold addresses from
        // other tests.
        FixedGeocoderShadow.ADDRESSES.clear();
        FixedGeocoderShadow.ADDRESSES.add(address);

        LocationManager.getInstance().requestLocation(app, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(got[0]);
        // The geocoded locality "广州市" is reported as "广州", without its trailing character.
        assertEquals("广州", got[0].city);
        assertEquals(23.13, got[0].latitude, 1e-6);

        // A second request within five minutes is answered at once from the cache.
        LocationInfo first = got[0];
        got[0] = null;
        LocationManager.getInstance().requestFreshLocation(app, listener);
        // There is no looper idle between the request and the check, so the cached answer must
        // arrive synchronously. assertSame proves the cached object itself is passed back.
        assertSame(first, got[0]);

        // Five minutes on, the cached fix has expired: a fresh request locates again.
        fix.setLatitude(22.54);
        fix.setLongitude(114.05);
        // The same Location object, now moved, is registered again as the last known fix.
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, fix);
        // The Address is changed in place. The shadow copies the list but not its entries, so the
        // next reverse lookup sees the new locality.
        address.setLocality("深圳市");
        address.setSubLocality("福田区");
        // Backdating the cached fix by 300001 ms puts it one millisecond past five minutes, which
        // makes the next fresh request locate again.
        first.time -= 300001;
        LocationManager.getInstance().requestFreshLocation(app, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("深圳", got[0].city);
        assertEquals(22.54, got[0].latitude, 1e-6);

        // Selects the earlier Guangzhou result, not the newest Shenzhen one, so the app's city
        // follows the selection rather than the last fix.
        AddressManager.getInstance().selectLocation(Robolectric.buildActivity(Activity.class).setup().get(), first);
        assertEquals("广州", AddressManager.getInstance().getCityName());
        assertEquals("天河区", AddressManager.getInstance().getAreaName());
        // A latitude above 23 shows that the selected 23.13 was used instead of the default.
        assertTrue(AddressManager.getInstance().getLatitudeOrDefault() > 23);
    }
}
