package so.contacts.hub.basefunction.utils.parser;

/** A server reply with its status: code 0 is success, 6 means no data. */
public class BaseResponse extends ParseResult {

	private static final long serialVersionUID = 1L;

	protected int code;

	protected String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public boolean isNoData() {
		return code == 6;
	}
}
