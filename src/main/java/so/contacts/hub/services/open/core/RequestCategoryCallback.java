/*
 * Handles the goods category response and hands the result back to the owner through
 * applyCategoryInfo. It passes a parsed CategoryInfo only when the code is 0 and the data is
 * nonempty. On a network error, another code, empty data or a parse failure it passes null.
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import org.json.JSONObject;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.CategoryInfo;

class RequestCategoryCallback implements RequestListener {
    final CommonCreateOrder owner;

    RequestCategoryCallback(CommonCreateOrder owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode) {
        AppLogger.warn("CommonCreateOrder", "requestCategoryInfo fail " + errorCode);
        owner.applyCategoryInfo(null);
    }

    @Override
    public void onSuccess(String obj) {
        CategoryInfo config = null;
        try {
            JSONObject jsonObj = new JSONObject(obj);

            int code = jsonObj.optInt("code");
            String data = jsonObj.optString("data");

            if (code == 0) {
                if (!TextUtils.isEmpty(data)) {

                    config = TaskRunner.GSON.fromJson(data, CategoryInfo.class);
                }
            }

        } catch (Exception e) {
            AppLogger.warn("CommonCreateOrder", "catch JSONException by requestCategoryInfo");

            e.printStackTrace();

        }

        // Reached after success and after caught exceptions alike, so view setup goes ahead even
        // when the category data is missing.
        owner.applyCategoryInfo(config);

    }
}
