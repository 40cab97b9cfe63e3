/*
 * Holds the order id parsed from the create-order reply.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

public class KuaidiOrderResponse extends KuaidiBaseResponse implements Serializable {

    public Long orderId;
}
