/*
 * First stage of each asynchronous request: Volley passes the raw body here, and it is parsed as
 * JSON with its status checked by GroupBuySearchParser.isStatusOk. OK responses reach the wrapped
 * callback as a JSONObject. Others fail with code 0x1003 and the text of the "error" object.
 */
package so.contacts.hub.services.groupbuy.normal;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

import so.contacts.hub.services.groupbuy.GroupBuyCallback;
import com.lorlero.depend.log.AppLogger;

/**
 * ClassName : NormalSuccessListener
 */
class NormalSuccessListener implements Response.Listener<String> {
    final NormalGroupBuyApi owner;
    final GroupBuyCallback<JSONObject> callback;

    NormalSuccessListener(NormalGroupBuyApi owner, GroupBuyCallback<JSONObject> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {

        try {
            // A null or empty body calls neither onSuccess nor onFailure.
            if (!TextUtils.isEmpty(response)) {
                AppLogger.info("cms", "json:" + response);
                JSONObject json = new JSONObject(response);
                if (GroupBuySearchParser.isStatusOk(json.optString("status")) == false) {
                    callback.onFailure(json.optJSONObject("error").toString(), 0x1003);
                    AppLogger.warn("NormalAPI", json.optJSONObject("error").toString());
                } else {
                    callback.onSuccess(json);
                }
            }
        } catch (Exception e) {
            // Malformed JSON, a missing "error" object and any exception thrown by onSuccess all
            // end here as onFailure with the exception text.
            e.printStackTrace();
            callback.onFailure(e.toString(), 0x1003);
        }
    }
}
