/*
 * Server-failure exception with code EC_SERVER, optionally carrying a ret_code string next to its
 * message or cause.
 */
package so.contacts.hub.basefunction.net.exception;

public class DrataviaServerException extends DrataviaException {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Only the two constructors that take ret_code assign it; getRetCode returns null otherwise.
	 */
	private String ret_code;

	public DrataviaServerException() {
		super();
	}
	
	public DrataviaServerException(String detailMessage) {
		super(detailMessage);
	}
	
	public DrataviaServerException(Throwable throwable) {
		super(throwable);
	}
	
	public DrataviaServerException(String detailMessage, String ret_code) {
		super(detailMessage);
		
		this.ret_code = ret_code;
	}
	
	public DrataviaServerException(Throwable throwable, String ret_code) {
		super(throwable);
		
		this.ret_code = ret_code;
	}

	@Override
	public int getErrorCode() {
		return ErrorMessages.EC_SERVER;
	}

	@Override
	public String getMessage() {
		// Relies on dynamic dispatch of getErrorCode, so the fallback text is the one for 4099.
		return super.getMessage();
	}
	
	public DrataviaServerException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public String getRetCode() {
		return ret_code;
	}
}
