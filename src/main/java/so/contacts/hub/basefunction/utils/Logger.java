package so.contacts.hub.basefunction.utils;

/**
 * Both levels take any number of objects; how they become text is up to the implementation.
 */
public interface Logger {
	/**
	 * 日志 表示发生了error级别的事件
	 * 
	 * @param msgObjs
	 *            打印消息的对象
	 */
	public void error(Object... msgObjs);

	/**
	 * 日志 表示发生了debug级别的事件
	 * 
	 * @param msgObjs
	 *            打印消息的对象
	 */
	public void debug(Object... msgObjs);
}
