package so.contacts.hub.basefunction.net.bean;

import java.io.Serializable;

/**
 * An account linked to the user: accType 1 is the mobile number, accName the number itself.
 */
public class RelateUserResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public String accName;
	public int accType;
	public boolean first;

	public boolean isFirst() {
		return first;
	}
}
