/*
 * Holds the int code and String msg that subclasses inherit; this class only reads them.
 */
package so.contacts.hub.services.open.resp;

import so.contacts.hub.basefunction.utils.parser.ParseResult;

public class BaseResp extends ParseResult {

	protected int code;
	protected String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

}
