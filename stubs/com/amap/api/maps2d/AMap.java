// Stand-in for the AMap 2D map SDK: the map model; it holds its UI settings.
package com.amap.api.maps2d;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
