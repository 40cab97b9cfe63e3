/*
 * Volley error listener paired with SuccessListener for HttpClientImpl's raw bean requests. It
 * converts the VolleyError into an integer code through VolleyErrors.toErrorCode and passes it to
 * onError, doing nothing when the callback is null.
 */
package so.contacts.hub.basefunction.net.listener;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import so.contacts.hub.basefunction.net.exception.VolleyErrors;

class VolleyErrorListener implements ErrorListener {
    final HttpClientImpl client;
    final RequestListener callback;

    VolleyErrorListener(
            final HttpClientImpl client, final RequestListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            int errorCode = VolleyErrors.toErrorCode(error);
            callback.onError(errorCode);
        }
    }
}
