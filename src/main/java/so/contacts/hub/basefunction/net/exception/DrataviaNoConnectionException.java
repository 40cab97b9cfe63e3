/*
 * No-connection exception whose code is EC_NOCONNECTION, so without a detail message getMessage
 * returns that code's text.
 */
package so.contacts.hub.basefunction.net.exception;

public class DrataviaNoConnectionException extends DrataviaException {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public DrataviaNoConnectionException() {
		super();
	}
	
	public DrataviaNoConnectionException(String detailMessage) {
		super(detailMessage);
	}
	
	public DrataviaNoConnectionException(Throwable throwable) {
		super(throwable);
	}
	
	@Override
	public int getErrorCode() {
		return ErrorMessages.EC_NOCONNECTION;
	}

	@Override
	public String getMessage() {
		// For example new DrataviaNoConnectionException().getMessage() looks up code 4097 with
		// normal set to true.
		return super.getMessage();
	}
	
	public DrataviaNoConnectionException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
