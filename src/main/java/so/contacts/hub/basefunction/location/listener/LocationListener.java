/*
 * Receives location results: a LocationInfo when a fix arrives, or a bare failure call.
 */
package so.contacts.hub.basefunction.location.listener;

import so.contacts.hub.basefunction.location.bean.LocationInfo;

/**
 * 定位监听器
 */
public interface LocationListener {

    public void onLocationChanged(LocationInfo location);
    public void onLocationFailed();
}
