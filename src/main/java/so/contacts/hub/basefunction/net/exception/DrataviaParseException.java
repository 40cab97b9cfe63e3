/*
 * Parse-failure exception with code EC_PARSE; a message-less instance reports that code's text
 * through the base getMessage fallback.
 */
package so.contacts.hub.basefunction.net.exception;

public class DrataviaParseException extends DrataviaException {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public DrataviaParseException() {
		super();
	}

	public DrataviaParseException(String detailMessage) {
		super(detailMessage);
	}
	
	public DrataviaParseException(Throwable throwable) {
		super(throwable);
	}
	
	@Override
	public int getErrorCode() {
		// VolleyErrors also picks this code for any error that matches no other type.
		return ErrorMessages.EC_PARSE;
	}

	@Override
	public String getMessage() {
		return super.getMessage();
	}
	
	public DrataviaParseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
