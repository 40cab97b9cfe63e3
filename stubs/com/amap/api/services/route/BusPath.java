// Stand-in for the AMap search SDK: one route; here the straight line between the two points.
package com.amap.api.services.route;

public class BusPath {
    private final float distance;

    BusPath(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
