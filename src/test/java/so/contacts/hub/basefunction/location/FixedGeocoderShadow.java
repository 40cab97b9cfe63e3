/*
 * Replaces the platform Geocoder in Robolectric tests that list it in @Config shadows, answering
 * lookups from the static ADDRESSES list. Reverse lookups return every stored address whatever the
 * coordinates or maxResults. Name lookups keep the addresses whose feature name appears in the
 * query. The list is static and outlives a test, so each test clears and refills it.
 */
package so.contacts.hub.basefunction.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** A platform geocoder that knows the addresses a test gives it. */
@Implements(Geocoder.class)
public class FixedGeocoderShadow {
    public static final List<Address> ADDRESSES = new ArrayList<Address>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Returns a new list so callers cannot change ADDRESSES. The Address objects inside are
        // shared, not copied.
        return new ArrayList<Address>(ADDRESSES);
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> named = new ArrayList<Address>();
        for (Address a : ADDRESSES) {
            // Addresses without a feature name never match. For example, a feature name of "体育西路"
            // matches the query "广州体育西路".
            if (a.getFeatureName() != null && name.contains(a.getFeatureName())) {
                named.add(a);
            }
        }
        return named;
    }
}
