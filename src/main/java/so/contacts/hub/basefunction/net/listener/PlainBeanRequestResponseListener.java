/*
 * Volley success callback for plain bean requests. It hands the raw response string, unparsed, to
 * the RequestListener through onSuccess.
 */
package so.contacts.hub.basefunction.net.listener;

import cn.jiajixin.nuwa.Hack;

import com.android.volley.Response;

/**
 * 成功回调PlainBeanRequestResponseListener
 * 
 * 
 */

class PlainBeanRequestResponseListener implements Response.Listener<String> {

    final HttpClientImpl owner;
	final RequestListener callback;

	PlainBeanRequestResponseListener(HttpClientImpl owner, RequestListener callback) {
	    this.owner = owner;
		this.callback = callback;
		Class<Hack> hack = Hack.class;
	}

    /**
     * Public, so code can also deliver a string directly without going through Volley. It is a
     * no-op when callback is null.
     */
    public void deliverResponse(String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
    
    /**
     * Delegates to deliverResponse, so both entry paths share the same null check.
     */
    @Override
    public void onResponse(String response) {
        deliverResponse(response);
    }
}
