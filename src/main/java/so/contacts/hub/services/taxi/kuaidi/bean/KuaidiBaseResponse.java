package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

/**
 * Common part of the Kuaidi replies: err_code 0 is success.
 */
public class KuaidiBaseResponse implements Serializable {
	public int err_code = -1;
	public String err_msg;
}
