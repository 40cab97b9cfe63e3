/*
 * Turns a category reply into a list of GroupBuyCategory beans for the caller's callback. A
 * missing "categories" array and a Gson syntax error are both reported as failures with code
 * 0x1003. Failures from upstream are passed on with the method label put in front of the message.
 */
package so.contacts.hub.services.groupbuy.normal;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.services.groupbuy.GroupBuyCallback;
import so.contacts.hub.services.groupbuy.bean.GroupBuyCategory;

/** Reads the "categories" array of the reply into GroupBuyCategory beans (snake_case keys). */
class CategoryResponseHandler implements GroupBuyCallback<JSONObject> {
    final NormalGroupBuyApi owner;
    final GroupBuyCallback<List<GroupBuyCategory>> callback;

    CategoryResponseHandler(NormalGroupBuyApi owner, GroupBuyCallback<List<GroupBuyCategory>> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        JSONArray categories = json.optJSONArray("categories");
        // A "categories" value that is absent or not an array counts as no data.
        if (categories == null) {
            callback.onFailure("asyncGetGroupBuyCategory no data", 0x1003);
            return;
        }
        List<GroupBuyCategory> list = null;
        try {
            // A key such as category_name maps to the field categoryName.
            list = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson(categories.toString(), new TypeToken<ArrayList<GroupBuyCategory>>() {}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onFailure("asyncGetGroupBuyCategory parse error", 0x1003);
            // Returning here means the callback never also gets onSuccess for the same reply.
            return;
        }
        callback.onSuccess(list);
    }

    @Override
    public void onFailure(String error_msg, int error_code) {
        // The label and the message are joined with no space, so the message "timeout" becomes
        // "asyncGetGroupBuyCategorytimeout".
        callback.onFailure("asyncGetGroupBuyCategory" + error_msg, error_code);
    }
}
