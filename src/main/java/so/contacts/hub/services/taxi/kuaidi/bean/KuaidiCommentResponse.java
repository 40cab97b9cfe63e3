/*
 * Reply to a driver rating, with only err_code and err_msg.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

public class KuaidiCommentResponse extends KuaidiBaseResponse implements Serializable {
}
