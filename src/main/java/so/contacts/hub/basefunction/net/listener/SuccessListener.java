/*
 * Volley success listener for HttpClientImpl's raw bean requests: it forwards the response text to
 * the RequestListener's onSuccess and drops it when no callback was given.
 */
package so.contacts.hub.basefunction.net.listener;

import com.android.volley.Response.Listener;

class SuccessListener implements Listener<String> {
    final HttpClientImpl client;
    final RequestListener callback;

    SuccessListener(
            final HttpClientImpl client, final RequestListener callback) {
        this.client = client;
        this.callback = callback;
    }

    public void dispatchSuccess(final String rawData) {
        if (callback != null) {
            callback.onSuccess(rawData);
        }
    }

    @Override
    public void onResponse(String response) {
        dispatchSuccess(response);
    }
}
