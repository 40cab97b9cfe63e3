// Stand-in for the Baidu location SDK: answers each request with the platform's newest last known
// location (GPS or network, as coorType wgs84), its address from android.location.Geocoder when
// asked, or, with none, the SDK's error code TypeCriteriaException; delivered on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void unRegisterLocationListener(BDLocationListener l) {
        listeners.remove(l);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only one fix is delivered per start or requestLocation call. The scan span in the options is
     * ignored, whereas the Baidu SDK repeats the request at that interval when it is 1000 ms or
     * more.
     */
    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        // The lookup, including the blocking Geocoder call, runs on the caller's thread, and only
        // the delivery is posted to the main thread; the Baidu SDK locates in its own service
        // instead.
        final BDLocation loc = locate();
        handler.post(() -> {
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(loc);
            }
        });
    }

    private BDLocation locate() {
        BDLocation loc = new BDLocation();
        Location best = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = lm == null ? null : lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (RuntimeException e) {
                // no permission or no such provider
            }
        }
        if (best == null) {
            return loc;
        }
        loc.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        loc.latitude = best.getLatitude();
        loc.longitude = best.getLongitude();
        loc.altitude = best.getAltitude();
        loc.speed = best.getSpeed();
        // The coordinate type set with setCoorType is not applied: the platform's WGS84 values
        // pass through unconverted, whereas the Baidu SDK returns coordinates in the requested
        // type.
        loc.coorType = "wgs84";
        loc.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(best.getTime()));
        if (option.needAddress) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(loc.latitude, loc.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    loc.addrStr = a.getAddressLine(0) != null ? a.getAddressLine(0) : addressOf(a);
                    loc.province = a.getAdminArea();
                    loc.city = a.getLocality();
                    loc.district = a.getSubLocality();
                    loc.street = a.getThoroughfare() != null ? a.getThoroughfare() : "";
                }
            } catch (Exception e) {
                // no geocoder: the fix comes without an address
            }
        }
        return loc;
    }

    /** The address as the SDK writes it, from its parts, when the geocoder gives no address line. */
    private static String addressOf(Address a) {
        StringBuilder s = new StringBuilder();
        for (String part : new String[] {a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare()}) {
            if (part != null && s.indexOf(part) < 0) {
                s.append(part);
            }
        }
        return s.toString();
    }
}
