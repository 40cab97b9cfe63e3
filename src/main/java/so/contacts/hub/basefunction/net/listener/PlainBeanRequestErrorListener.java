/*
 * Volley error callback for plain bean requests. It converts each VolleyError with
 * VolleyErrors.toErrorCode and reports the result through RequestListener.onError.
 */
package so.contacts.hub.basefunction.net.listener;

import cn.jiajixin.nuwa.Hack;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import so.contacts.hub.basefunction.net.exception.VolleyErrors;

/**
 * 错误回调PlainBeanRequestErrorListener
 * 
 * 
 */
class PlainBeanRequestErrorListener implements Response.ErrorListener {

    final HttpClientImpl owner;
	final RequestListener callback;

	PlainBeanRequestErrorListener(HttpClientImpl owner, RequestListener callback) {
	    this.owner = owner;
		this.callback = callback;
		Class<Hack> hack = Hack.class;
	}

	/**
	 * Does nothing when callback is null, so a request made without a listener fails quietly.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onError(VolleyErrors.toErrorCode(error));
		}
	}

}
