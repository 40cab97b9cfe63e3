/*
 * Lifecycle callbacks for a request: start, failure with an integer code, success with the parsed
 * result, and finish.
 */
package so.contacts.hub.basefunction.utils.parser.net;

public interface ParserTaskListener<T> {
	
	public void onTaskStart();
	
	public boolean onTaskFailure(int httpCode);
	
	public boolean onTaskSuccess(T result);
	
	public void onTaskFinish();
}
