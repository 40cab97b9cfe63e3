/*
 * Builds the request body once in the constructor, either as the given string or as the bean's
 * parameters joined by encode, and sets the matching content type before calling the
 * addDefaultHeaders hook. Volley then reads getHeaders, getBodyContentType and getBody to send it,
 * runs parseNetworkResponse on the reply and passes the resulting T to the listener through
 * deliverResponse.
 */
package so.contacts.hub.basefunction.net2;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.basefunction.net.bean.BaseRequestBean;
import so.contacts.hub.basefunction.net.listener.GzipUtils;

/**
 * A Volley request whose body is a string (sent as JSON) or a parameter bean (sent form-encoded),
 * and whose (possibly gzipped) reply is turned into T by parseResponse.
 */
public abstract class TypedRequest<T> extends Request<T> {

    protected String contentType;
    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final Response.Listener<T> listener;
    private final String body;

    public TypedRequest(int method, String url, String body, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.body = body;
        this.contentType = "application/json; charset=UTF-8";
        // Runs inside the constructor, so an override sees its own subclass fields still unset.
        addDefaultHeaders();
    }

    public TypedRequest(int method, String url, BaseRequestBean params, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        // A null bean leaves body null, and getBody then returns null.
        this.body = params == null ? null : encode(params.getParams());
        this.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        addDefaultHeaders();
    }

    /**
     * Joins entries as key=value with '&', each side URL-encoded in UTF-8, in the map's iteration
     * order: {a="x y", b=null} gives a=x+y&b=null, because String.valueOf turns a null value into
     * the text null; an empty map gives an empty string.
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    protected void addDefaultHeaders() {
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The live map is returned, so headers added after construction are still sent.
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public byte[] getBody() {
        try {
            return body == null ? null : body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    protected abstract T parseResponse(String parsed);

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any exception from unzipping or from the subclass parser becomes a ParseError for
            // the error listener instead of escaping.
            return Response.success(parseResponse(GzipUtils.gunzip(response.data)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
