/*
 * Holds the driver list parsed from a nearby-taxi reply; null when no reply has set it.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;
import java.util.List;

public class KuaidiQueryTaxiResponse extends KuaidiBaseResponse implements Serializable {

    public List<KuaidiDrivers> drivers;
}
