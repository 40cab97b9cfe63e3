/*
 * Adapts a JSON response callback into one that delivers categories. onSuccess casts the payload
 * to JSONObject and hands it to parseCategories. parseCategories deserializes the "categories"
 * array into a GroupBuyCategory list with Gson and passes it to the wrapped callback. Transport
 * failures arriving through onFailure are forwarded with a prefixed message.
 */
package so.contacts.hub.services.groupbuy.dianping;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.services.groupbuy.GroupBuyCallback;
import so.contacts.hub.services.groupbuy.bean.GroupBuyCategory;

/**
 * ClassName : GroupBuyCategoryCallback
 * Description : 解析团购分类列表并回调
 */
class GroupBuyCategoryCallback implements GroupBuyCallback {
    final DianPingGroupBuyApi api;
    final GroupBuyCallback callback;

    GroupBuyCategoryCallback(DianPingGroupBuyApi api, GroupBuyCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    /**
     * A missing array and a Gson parse error both fail with code 0x1003 and differ only in
     * message.
     */
    public void parseCategories(JSONObject json) {
        JSONArray categories = json.optJSONArray("categories");
        if (categories == null) {
            callback.onFailure("asyncGetGroupBuyCategory no data", 0x1003);
        } else {
            // The naming policy maps a Java field such as subCategories to the JSON key
            // sub_categories.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            // The TypeToken subclass keeps the ArrayList<GroupBuyCategory> element type that
            // erasure would otherwise lose.
            Type type_categories = new GroupBuyCategoryTypeToken(
                    this).getType();
            List<GroupBuyCategory> categoriesList = null;
            // A JsonSyntaxException is logged and reported through onFailure instead of a list.
            try {
                categoriesList = gson.fromJson(categories.toString(),
                        type_categories);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                callback.onFailure("asyncGetGroupBuyCategory parse error", 0x1003);
                return;
            }

            callback.onSuccess(categoriesList);

        }
    }

    @Override
    public void onSuccess(Object obj) {
        parseCategories((JSONObject) obj);
    }

    @Override
    public void onFailure(String error_msg, int error_code) {
        // The prefix is joined with no separator, so "timeout" arrives as
        // "asyncGetGroupBuyCategorytimeout".
        callback.onFailure("asyncGetGroupBuyCategory" + error_msg, error_code);
    }
}
