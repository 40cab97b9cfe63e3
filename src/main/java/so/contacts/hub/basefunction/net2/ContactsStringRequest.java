/*
 * Volley String request used by HttpClientImpl's post, postWithContentType and postObject. The
 * constructor sets gzip Accept-Encoding, a JSON Content-Type and the current cookie.
 * HttpClientImpl may then overwrite or add entries through addHeader or the live map from
 * getHeaders. The body comes from an EntityRequestBean if one was given, otherwise from a String,
 * and each response passes through GzipUtils.gunzip before it reaches the listener.
 */
package so.contacts.hub.basefunction.net2;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import so.contacts.hub.basefunction.net.bean.EntityRequestBean;
import so.contacts.hub.basefunction.net.listener.GzipUtils;
import so.contacts.hub.basefunction.utils.CookieUtils;

public class ContactsStringRequest extends Request<String> {

	/**
	 * Field initializers run before the constructor body, so this map exists when the constructor
	 * calls addDefaultHeaders. getHeaders returns the map itself, so changes made after
	 * construction are what gets sent.
	 */
	protected HashMap<String, String> headers = new HashMap<String, String>();
	protected Response.Listener<String> listener;
	protected boolean enabled;
	private String body;
	private EntityRequestBean payload;

	public ContactsStringRequest(int method, String url, String body,
			Listener<String> listener, ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		this.body = body;
		// An override of this method runs from the constructor, before the subclass's own fields
		// are set.
		this.addDefaultHeaders();
		prepare();
	}
	
	public ContactsStringRequest(int method, String url, EntityRequestBean payload,
			Listener<String> listener, ErrorListener errorListener){
		super(method, url, errorListener);
		this.listener = listener;
		this.payload = payload;
		this.addDefaultHeaders();
		prepare();
	}

	protected void addDefaultHeaders() {
		addHeader("Accept-Encoding", "gzip");
		addHeader("Content-Type",
				"application/json");
		addHeader("Cookie", CookieUtils.getCookie());
	}

	protected void deliver(String response) {
		listener.onResponse(response);
	}

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	protected void prepare() {
		if (enabled) {
		}
	}

	@Override
	protected void deliverResponse(String response) {
		deliver(response);
	}
	
	@Override
	public byte[] getBody() throws AuthFailureError {
		// The payload wins over body, and toHttpEntity is called twice, so it must return an
		// entity on each call. With neither, Volley's base getBody sends no body unless getParams
		// is overridden.
		if (payload != null && payload.toHttpEntity() != null) {
			try {
				return EntityUtils.toByteArray(payload.toHttpEntity());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
		// An empty string counts as no body.
		if (!TextUtils.isEmpty(body)) {
			try {
				return EntityUtils.toByteArray(new StringEntity(body, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return super.getBody();
	}
	
	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}

	@Override
	protected Response<String> parseNetworkResponse(
			NetworkResponse networkResponse) {
		String parsed;
		try {
			// gunzip reads the first two bytes outside its own try, so a null body or one shorter
			// than two bytes throws here and becomes a ParseError. Its other read errors are
			// swallowed, and the partial or empty text is delivered as a success.
			String gzipString = GzipUtils.gunzip(networkResponse.data);
			parsed = gzipString;
			return Response.success(parsed,
					HttpHeaderParser.parseCacheHeaders(networkResponse));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}
}
