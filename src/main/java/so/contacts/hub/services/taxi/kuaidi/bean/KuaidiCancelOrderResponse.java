/*
 * Reply to an order cancel, with only the common err_code and err_msg.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

public class KuaidiCancelOrderResponse extends KuaidiBaseResponse implements Serializable {
}
