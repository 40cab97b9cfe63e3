/*
 * Volley success callback for string requests. It forwards the raw response text to
 * RequestListener.onSuccess without parsing.
 */
package so.contacts.hub.basefunction.net.listener;

import cn.jiajixin.nuwa.Hack;

import com.android.volley.Response;

/**
 * 成功回调StringResponseListener
 * 
 * 
 */

class StringResponseListener implements Response.Listener<String> {

    final HttpClientImpl owner;
	final RequestListener callback;

	StringResponseListener(HttpClientImpl owner, RequestListener callback) {
	    this.owner = owner;
		this.callback = callback;
		Class<Hack> hack = Hack.class;
	}

    /**
     * The string is passed through as received. A null callback means the response is discarded.
     */
    public void deliverResponse(String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
    
    /**
     * Routes through deliverResponse so direct and Volley deliveries behave alike.
     */
    @Override
    public void onResponse(String response) {
        deliverResponse(response);
    }
}
