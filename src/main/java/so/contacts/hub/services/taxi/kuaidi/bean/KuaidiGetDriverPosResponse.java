/*
 * Reply carrying the driver's latitude and longitude, null when absent.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

public class KuaidiGetDriverPosResponse extends KuaidiBaseResponse implements Serializable {
    public Double lat;
    public Double lng;
}
