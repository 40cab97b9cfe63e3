/*
 * Holds the integer codes shared by the exception classes and VolleyErrors, and maps a code to a
 * string resource read through the application context. Each code has two texts, chosen by a flag.
 */
package so.contacts.hub.basefunction.net.exception;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

public class ErrorMessages {
	/**
	 * Base code; it has no case of its own in getErrorMessage and so gets the network texts.
	 */
	public static final int EC_BASE = 4096;
	public static final int EC_TIMEOUT = 4098;
	public static final int EC_NOCONNECTION = 4097;
	public static final int EC_SERVER = 4099;
	public static final int EC_NET = 4100;
	public static final int EC_PARSE = 4101;
	
	/**
	 * 根据给定的错误码返回本地配置好了的提示消息内容
	 * 
	 * @param error_code
	 * @param normal
	 *            _or_lod (true 为正常提示消息，false为啰嗦提示消息)
	 * @return
	 */
	public static String getErrorMessage(int error_code, boolean normal) {
		String msg;

		// In every branch normal true selects the _en resource and false the _lod one; the base
		// code and any unknown code (e.g. 42) fall to the default branch and get the network
		// strings.
		switch (error_code) {
		case EC_TIMEOUT:
			if (normal)
				msg = ContactsApp.getAppContext().getString(R.string.error_timeout_en);
			else
				msg = ContactsApp.getAppContext().getString(R.string.error_timeout_lod);
			break;
		case EC_NOCONNECTION:
			if (normal)
				msg = ContactsApp.getAppContext().getString(R.string.error_noconnection_en);
			else
				msg = ContactsApp.getAppContext().getString(R.string.error_noconnection_lod);
			break;
		case EC_SERVER:
			if (normal)
				msg = ContactsApp.getAppContext().getString(R.string.error_server_en);
			else
				msg = ContactsApp.getAppContext().getString(R.string.error_server_lod);
			break;
		case EC_NET:
			if (normal)
				msg = ContactsApp.getAppContext().getString(R.string.error_network_en);
			else
				msg = ContactsApp.getAppContext().getString(R.string.error_network_lod);
			break;
		case EC_PARSE:
			if (normal)
				msg = ContactsApp.getAppContext().getString(R.string.error_parse_en);
			else
				msg = ContactsApp.getAppContext().getString(R.string.error_parse_lod);
			break;
			default:
			if (normal)
				msg = ContactsApp.getAppContext().getString(R.string.error_network_en);
			else
				msg = ContactsApp.getAppContext().getString(R.string.error_network_lod);
				break;
		}

		return msg;
	}
}
