/*
 * Network-failure exception reporting code EC_NET, with an optional ret_code string carried
 * alongside the message or cause.
 */
package so.contacts.hub.basefunction.net.exception;

public class DrataviaNetException extends DrataviaException {

	/**
	 * Set only by the two constructors taking ret_code; null for every other constructor.
	 */
	private String ret_code;
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public DrataviaNetException() {
		super();
	}
	
	public DrataviaNetException(String detailMessage) {
		super(detailMessage);
	}
	
	public DrataviaNetException(Throwable throwable) {
		super(throwable);
	}
	
	public DrataviaNetException(String detailMessage, String ret_code) {
		super(detailMessage);
		
		this.ret_code = ret_code;
	}
	
	public DrataviaNetException(Throwable throwable, String ret_code) {
		super(throwable);
		
		this.ret_code = ret_code;
	}

	@Override
	public int getErrorCode() {
		return ErrorMessages.EC_NET;
	}

	@Override
	public String getMessage() {
		// Dispatches through getErrorCode, so an empty message yields the EC_NET (4100) text.
		return super.getMessage();
	}
	
	public DrataviaNetException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public String getRetCode() {
		return ret_code;
	}
}
