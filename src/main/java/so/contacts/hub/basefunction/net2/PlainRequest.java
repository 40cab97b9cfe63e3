/*
 * TypedRequest subclass that HttpClientImpl builds when its mode is 1; headers and the bean retry
 * policy come from BaseRequest.
 */
package so.contacts.hub.basefunction.net2;

import com.android.volley.Response;

import so.contacts.hub.basefunction.net.bean.BaseRequestBean;

public class PlainRequest<T> extends BaseRequest<T> {

	public PlainRequest(int method, String url, String body,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, body, listener, errorListener);
	}
	
	public PlainRequest(int method, String url, BaseRequestBean body,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, body, listener, errorListener);
	}

	@Override
	protected T parseResponse(String parsed) {
		// Returns the text it is given unchanged, cast unchecked to T, so only T = String is
		// usable; any other T fails where the caller uses the result.
		return (T)passThrough(parsed);
	}

	protected String passThrough(String parsed) {
		return parsed;
	}

}
