// Stand-in for the AMap search SDK: no route service here; a bus query is answered on the main
// thread with one path, the straight-line distance between start and end (code 0, success).
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import java.util.Collections;

public class RouteSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final String city;
        final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener l) {
        listener = l;
    }

    /**
     * The query's mode, city and night flag are ignored here, while AMap's route service uses them
     * to pick bus lines. The distance, in metres, is worked out synchronously before the post.
     */
    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        LatLonPoint a = query.fromAndTo.from, b = query.fromAndTo.to;
        float[] d = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), d);
        final BusRouteResult result = new BusRouteResult(Collections.singletonList(new BusPath(d[0])));
        handler.post(() -> {
            if (listener != null) {
                listener.onBusRouteSearched(result, 0);
            }
        });
    }
}
