/*
 * Request listener for recommended tags. It parses the response as a JSON object, reads its "data"
 * field as a JSON array and passes a non-empty array to the activity's showTagList. An empty or
 * missing result, an empty array and parse failures all leave the page unchanged. Parse failures
 * are logged.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.listener.RequestListener;

class RecommendInfoCallback implements RequestListener {

    final GoodsDetailActivity activity;

    RecommendInfoCallback(GoodsDetailActivity activity) {
        this.activity = activity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                // optString yields an empty string when "data" is absent, which the next check
                // skips.
                String data = obj.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONArray array = new JSONArray(data);
                    if (array.length() > 0) {
                        activity.showTagList(array);
                    }
                }
            } catch (JsonSyntaxException e) {
                // A malformed object or array text raises JSONException and is logged without
                // showing tags.
                AppLogger.warn("GoodsDetailActivity", "catch JSONException throw by loadRecommentInfo.", e);
            } catch (JSONException e) {
                AppLogger.warn("GoodsDetailActivity", "catch JsonException throw by loadRecommentInfo.", e);
            }
        }
    }

    /**
     * Request errors are ignored, so no tags appear.
     */
    @Override
    public void onError(int errorCode) {
    }
}
