// Stand-in for the Baidu map SDK: reverse geocoding through the platform's android.location.Geocoder
// (none found: RESULT_NOT_FOUND); the result is delivered on the main thread.
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) {
        listener = l;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        List<Address> found;
        try {
            // The platform lookup runs and blocks on the calling thread, unlike the SDK's search,
            // which returns at once and answers later.
            found = new Geocoder(ActivityThread.currentApplication()).getFromLocation(option.location.latitude, option.location.longitude, 10);
        } catch (Exception e) {
            found = null;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, found);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
