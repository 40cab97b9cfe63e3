/*
 * ConnectionManager.connect reports a failure to build the connection through onFail with the
 * exception's message.
 */
package udesk.core;

/**
 * 连接或断开的结果回调
 */
public interface ConnectionCallback {
	void onSuccess(String message);

	void onFail(String message);
}
