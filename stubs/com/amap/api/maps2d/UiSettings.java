// Stand-in for the AMap 2D map SDK: which map controls and gestures are on.
package com.amap.api.maps2d;

public class UiSettings {
    private boolean zoomControls = true;
    private boolean gestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gestures = enabled;
    }
}
