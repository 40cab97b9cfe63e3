/*
 * Pass-through request that HttpClientImpl uses whenever its mode is not 1. Headers and the bean
 * retry policy come from BaseRequest, and async bean calls pair it with SuccessListener and
 * VolleyErrorListener.
 */
package so.contacts.hub.basefunction.net2;

import com.android.volley.Response;

import so.contacts.hub.basefunction.net.bean.BaseRequestBean;

public class RawRequest<T> extends BaseRequest<T> {

    public RawRequest(int method, String url, String body,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    public RawRequest(int method, String url, BaseRequestBean body,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    protected T parseResponse(String parsed) {
        // Returns the text it is given unchanged; the unchecked cast means only T = String is
        // usable.
        return (T) passThrough(parsed);
    }

    protected String passThrough(String parsed) {
        return parsed;
    }
}
