/*
 * A Volley request that hands its headers, form parameters, priority, body encoding and response
 * parsing to an AbstractParserTask and reports the outcome back to that task. Volley first calls
 * parseNetworkResponse, which turns the raw bytes into a parsed object or a VolleyError. Only a
 * success result reaches deliverResponse, which notifies the optional listener, then the task, and
 * then clears the task's running flag. Errors go to the ErrorListener given to the superclass.
 */
package so.contacts.hub.basefunction.utils.parser.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import com.lorlero.depend.log.AppLogger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

@SuppressWarnings("rawtypes")
class ParserRequest extends Request{
	/**
	 * Optional extra listener, notified before the task's own callbacks.
	 */
	final Response.Listener responseListener;
	final AbstractParserTask parserTask;
	
	ParserRequest(AbstractParserTask task, int method, String url,
			Response.ErrorListener listener, Response.Listener stringListener) {
		super(method, url, listener);
		parserTask = task;
		responseListener = stringListener;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void deliverResponse(Object response) {
		if (responseListener != null)
			responseListener.onResponse(response);
		
		// A null parse result counts as a failure, and the task gets the fixed code 4101 instead
		// of a success callback.
		if (response != null) {
			parserTask.onTaskSuccess(response);
		}else {
			parserTask.onTaskFailure(4101);
		}
		// onTaskFinish runs in both branches and still sees mIsRunning as true, because the flag
		// is cleared afterwards.
		parserTask.onTaskFinish();
		parserTask.mIsRunning = false;
	}
	
	@Override
    public byte[] getBody() {
        Map<String, String> params = getParams();
        // This returns null when there are no parameters or UTF-8 encoding fails, so Volley sends
        // no body.
        if (params != null && params.size() > 0) {
        	try {
        		String paramsStr = parserTask.encodeParameters(params, "utf-8");
        		parserTask.printInfo("POST>>Full req path:" + parserTask.getPath() + "?" + paramsStr);
				return paramsStr.getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        }
        return null;
    }
	
	@SuppressWarnings("unchecked")
	@Override
    public Map<String, String> getHeaders() {
		return parserTask.getHeaders();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected Map<String, String> getParams() {
		return parserTask.getParams();
	}
	
	@Override
	public Priority getPriority() {
		return parserTask.getVolleyPriority();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		Response responseX;
		try {
			byte[] bytes = response.data;
			// The task's getRealString converts the bytes to text before its mParser turns that
			// text into the result object.
			String jsonString = parserTask.getRealString(bytes);
			parserTask.printInfo(jsonString);
			responseX = Response.success(parserTask.mParser.parse(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			AppLogger.warn("ParserTask", "Parse Exception：" + e.getMessage());
			VolleyError error = new VolleyError(e.getCause());
			responseX = Response.error(error);
		}
		
		return responseX;
	}
}
