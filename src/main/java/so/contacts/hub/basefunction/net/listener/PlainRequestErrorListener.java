/*
 * Volley error callback for plain requests. It maps the VolleyError to an error code with
 * VolleyErrors.toErrorCode and forwards it to RequestListener.onError.
 */
package so.contacts.hub.basefunction.net.listener;

import cn.jiajixin.nuwa.Hack;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import so.contacts.hub.basefunction.net.exception.VolleyErrors;

/**
 * 错误回调PlainRequestErrorListener
 * 
 * 
 */
class PlainRequestErrorListener implements Response.ErrorListener {

    final HttpClientImpl owner;
	final RequestListener callback;

	PlainRequestErrorListener(HttpClientImpl owner, RequestListener callback) {
	    this.owner = owner;
		this.callback = callback;
		Class<Hack> hack = Hack.class;
	}

	/**
	 * Skips reporting when no callback was supplied, so the failure is lost in that case.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onError(VolleyErrors.toErrorCode(error));
		}
	}

}
