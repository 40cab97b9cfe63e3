// Stand-in for the Baidu map SDK: the map model. It holds its overlays, status, info window and
// my-location data, and tells the listeners of status changes on the main thread, each with the
// status the map has when it is told (a later move may have come first); nothing is drawn.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    final List<Overlay> overlays = new ArrayList<Overlay>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status);
        final OnMapStatusChangeListener l = statusListener;
        if (l != null) {
            handler.post(() -> {
                final MapStatus now = status;
                l.onMapStatusChangeStart(now);
                l.onMapStatusChange(now);
                l.onMapStatusChangeFinish(now);
            });
        }
    }

    /**
     * Nothing is animated here. The status changes at once, and listeners get start, change and
     * finish in one post, rather than the SDK's gradual move with repeated onMapStatusChange
     * calls.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        myLocationConfiguration = config;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    /**
     * Click and long-click listeners are dropped, so unlike in the Baidu SDK, no tap ever reaches
     * them.
     */
    public void setOnMapClickListener(OnMapClickListener l) {
    }

    public void setOnMapLongClickListener(OnMapLongClickListener l) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        statusListener = l;
    }

    /**
     * The callback is posted at once, because no tiles are loaded here; the Baidu SDK calls it
     * only after the map has finished loading.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(callback::onMapLoaded);
        }
    }
}
