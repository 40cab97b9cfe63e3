/*
 * Holds the parsed city list in cites, null until a reply fills it.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;
import java.util.List;

public class KuaidiSurpportedCitiesResponse extends KuaidiBaseResponse implements Serializable {

    public List<KuaidiCity> cites = null;
}
