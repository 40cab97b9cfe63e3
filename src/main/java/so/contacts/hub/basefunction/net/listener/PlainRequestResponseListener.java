/*
 * Volley success callback for plain requests. It passes the response string unchanged to
 * RequestListener.onSuccess.
 */
package so.contacts.hub.basefunction.net.listener;

import cn.jiajixin.nuwa.Hack;

import com.android.volley.Response;

/**
 * 成功回调PlainRequestResponseListener
 * 
 * 
 */

class PlainRequestResponseListener implements Response.Listener<String> {

    final HttpClientImpl owner;
	final RequestListener callback;

	PlainRequestResponseListener(HttpClientImpl owner, RequestListener callback) {
	    this.owner = owner;
		this.callback = callback;
		Class<Hack> hack = Hack.class;
	}

    /**
     * Can be called directly as well as from onResponse. A null callback makes it a no-op.
     */
    public void deliverResponse(String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
    
    /**
     * All delivery goes through deliverResponse, which keeps the null check in one place.
     */
    @Override
    public void onResponse(String response) {
        deliverResponse(response);
    }
}
