/*
 * Base checked exception for network failures; subclasses override getErrorCode, and getMessage
 * uses ErrorMessages text for that code when no detail message exists.
 */
package so.contacts.hub.basefunction.net.exception;

import android.text.TextUtils;

/**
 * 自定义异常的基类，各类网络异常均继承此类
 * 
 */
public class DrataviaException extends Exception {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public DrataviaException() {
		super();
	}

	public DrataviaException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DrataviaException(String detailMessage) {
		super(detailMessage);
	}

	public DrataviaException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * 获得异常编号
	 * 
	 * @return
	 */
	public int getErrorCode() {
		return ErrorMessages.EC_BASE;
	}

	/**
	 * 如果父类中有提供message，则使用父类获得到的值，如果没有提供则使用静态配置文件获取
	 */
	@Override
	public String getMessage() {
		String superMsg = super.getMessage();
		// Reached only without a usable message (no-arg constructor, empty text, or a null cause,
		// since the Throwable constructor otherwise stores the cause's toString); e.g. code 4096
		// falls to the default branch.
		if (TextUtils.isEmpty(superMsg))
			return ErrorMessages.getErrorMessage(getErrorCode(), true);
		else
			return superMsg;
	}
}
