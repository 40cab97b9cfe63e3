// Stand-in for the Baidu map SDK: place search through the platform's android.location.Geocoder
// ("keyword, city"; 10 a page), at BD-09 points as the SDK gives them; the result is delivered on the main thread.
package com.baidu.mapapi.search.poi;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.search.core.PoiInfo;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) {
        listener = l;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        try {
            // Unlike the SDK, this lookup blocks the caller; a page is cut from the first 10 ×
            // (pageNum + 1) matches, so page 1 asks for 20 and keeps those from index 10.
            List<Address> found = new Geocoder(ActivityThread.currentApplication())
                    .getFromLocationName(option.keyword + ", " + option.city, 10 * (option.pageNum + 1));
            for (int i = 10 * option.pageNum; found != null && i < found.size(); i++) {
                Address a = found.get(i);
                PoiInfo p = new PoiInfo();
                p.name = a.getFeatureName();
                p.address = a.getAddressLine(0);
                p.city = a.getLocality() != null ? a.getLocality() : option.city;
                p.location = a.hasLatitude() && a.hasLongitude() ? new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON)
                        .coord(new LatLng(a.getLatitude(), a.getLongitude())).convert() : null;
                pois.add(p);
            }
        } catch (Exception e) {
            pois.clear();
        }
        final PoiResult result = new PoiResult(pois);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
