/*
 * Volley error callback that converts a VolleyError into the app's error code through
 * VolleyErrors.toErrorCode and passes it to the RequestListener it was built with.
 */
package so.contacts.hub.basefunction.net.listener;

import cn.jiajixin.nuwa.Hack;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import so.contacts.hub.basefunction.net.exception.VolleyErrors;

/**
 * 错误回调ErrorResponseListener
 * 
 * 
 */
class ErrorResponseListener implements Response.ErrorListener {

    final HttpClientImpl owner;
	final RequestListener callback;

	ErrorResponseListener(HttpClientImpl owner, RequestListener callback) {
	    this.owner = owner;
		this.callback = callback;
		Class<Hack> hack = Hack.class;
	}

	/**
	 * With a null callback the error is dropped silently. Nothing is logged or rethrown here.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onError(VolleyErrors.toErrorCode(error));
		}
	}

}
