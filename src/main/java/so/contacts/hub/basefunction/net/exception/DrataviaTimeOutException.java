/*
 * Timeout exception with code EC_TIMEOUT; VolleyErrors throws it without a message, so callers see
 * the timeout text from ErrorMessages.
 */
package so.contacts.hub.basefunction.net.exception;

public class DrataviaTimeOutException extends DrataviaException {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public DrataviaTimeOutException() {
		super();
	}
	
	public DrataviaTimeOutException(String detailMessage) {
		super(detailMessage);
	}
	
	public DrataviaTimeOutException(Throwable throwable) {
		super(throwable);
	}
	
	@Override
	public int getErrorCode() {
		return ErrorMessages.EC_TIMEOUT;
	}

	@Override
	public String getMessage() {
		// For example new DrataviaTimeOutException().getMessage() resolves code 4098 to the normal
		// timeout string.
		return super.getMessage();
	}
	
	public DrataviaTimeOutException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
