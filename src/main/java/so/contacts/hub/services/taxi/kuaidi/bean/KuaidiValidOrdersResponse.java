/*
 * Holds the order list parsed from a valid-orders reply; null until set.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;
import java.util.List;

public class KuaidiValidOrdersResponse extends KuaidiBaseResponse implements Serializable {

    public List<KuaidiOrder> orders;
}
