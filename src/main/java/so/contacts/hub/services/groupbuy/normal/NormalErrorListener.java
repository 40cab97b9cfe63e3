/*
 * Volley error listener that reports a failed request to the wrapped callback. It passes the
 * error's message and a code derived by VolleyErrors.toErrorCode.
 */
package so.contacts.hub.services.groupbuy.normal;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.exception.VolleyErrors;
import so.contacts.hub.services.groupbuy.GroupBuyCallback;

/**
 * ClassName : NormalErrorListener
 */
class NormalErrorListener implements com.android.volley.Response.ErrorListener {
    final NormalGroupBuyApi owner;
    final GroupBuyCallback<JSONObject> callback;

    NormalErrorListener(NormalGroupBuyApi owner, GroupBuyCallback<JSONObject> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // getMessage may be null and is passed through as is.
        callback.onFailure(error.getMessage(), VolleyErrors.toErrorCode(error));
    }
}
