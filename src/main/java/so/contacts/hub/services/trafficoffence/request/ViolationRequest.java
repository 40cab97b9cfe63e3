/*
 * Volley POST request that sends the given form parameters with an optional Cookie header and
 * parses the response body as a JSON object. The first Set-Cookie value from the response headers
 * is added to that object under "Cookie" before it reaches the listener. The value also stays
 * readable in cookieValue, so a caller can pass it to setCookie on a later request.
 */
package so.contacts.hub.services.trafficoffence.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolationRequest extends Request<JSONObject> {

	private Response.Listener<JSONObject> listener;
	private String headersText;
	public String cookieValue;

	/**
	 * getHeaders returns this map itself, so it holds just the Cookie entry, and only if setCookie
	 * was called.
	 */
	private Map<String, String> headers = new HashMap<String, String>(1);
	
    private Map<String, String> params;

    public ViolationRequest(String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener,Map params) {
        super(Method.POST, url, errorListener);

		this.listener = listener;
        this.params = params;

	}

	public void setCookie(String cookie) {
		headers.put("Cookie", cookie);
	}

	protected void notifyListener(JSONObject response) {
		listener.onResponse(response);
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		notifyListener(response);
	}

	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

		Response<JSONObject> res;

		try {
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			headersText = response.headers.toString();
			
			// The cookie is taken from the map's text form. The first Set-Cookie (header names in
			// any case) is read up to its first ';'. "{Set-Cookie=ID=abc; Path=/}" matches
			// "Set-Cookie=ID=abc;" and yields "ID=abc".
			Pattern pattern = Pattern.compile("Set-Cookie.*?;", Pattern.CASE_INSENSITIVE);
			Matcher m = pattern.matcher(headersText);
			if (m.find()) {
				cookieValue = m.group();
				// drop the "Set-Cookie" prefix with its separator and the trailing ';'
				cookieValue = cookieValue.substring(11, cookieValue.length() - 1);
			}

			JSONObject jsonObject = new JSONObject(jsonString);
			// If no Set-Cookie was ever found, cookieValue is still null, and JSONObject.put with
			// a null value leaves no "Cookie" key.
			jsonObject.put("Cookie", cookieValue);
			res = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));

		} catch (UnsupportedEncodingException e) {
			// Charset or JSON failures become a ParseError, which Volley routes to the error
			// listener instead of deliverResponse.
			res = Response.error(new ParseError(e));
		} catch (JSONException je) {
			res = Response.error(new ParseError(je));
		}

		return res;

	}

}
