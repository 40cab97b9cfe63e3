/*
 * Turns a successful region response into a GroupBuyRegion list. onSuccess casts the payload to
 * JSONObject for handleCities. handleCities deserializes the "cities" array with Gson, using
 * underscore field naming and NormalRegionTypeToken, then passes the list to the wrapped callback.
 * Transport failures arrive through onFailure and are forwarded with a prefixed message.
 */
package so.contacts.hub.services.groupbuy.normal;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.services.groupbuy.GroupBuyCallback;
import so.contacts.hub.services.groupbuy.bean.GroupBuyRegion;

/**
 * ClassName : NormalRegionCallback
 */
class NormalRegionCallback implements GroupBuyCallback {
    final NormalGroupBuyApi owner;
    final GroupBuyCallback callback;

    NormalRegionCallback(NormalGroupBuyApi owner, GroupBuyCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleCities(JSONObject json) {
        JSONArray cities = json.optJSONArray("cities");

        // A missing array and a Gson parse error produce the same message and code 0x1003, so the
        // caller cannot tell them apart.
        if (cities == null) {
            callback.onFailure("asyncGetGroupCityRegion no data", 0x1003);
        } else {
            Gson gson = new GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            Type regionsTypel = new NormalRegionTypeToken(this).getType();

            List<GroupBuyRegion> regions = null;
            // Malformed JSON is logged and reported through onFailure.
            try {
                regions = gson.fromJson(cities.toString(), regionsTypel);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                callback.onFailure("asyncGetGroupCityRegion no data", 0x1003);
                return;
            }
            callback.onSuccess(regions);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handleCities((JSONObject) obj);
    }

    @Override
    public void onFailure(String error_msg, int error_code) {
        // The prefix is joined without a separator; for example, "timeout" becomes
        // "asyncGetGroupCityRegiontimeout".
        callback.onFailure("asyncGetGroupCityRegion" + error_msg, error_code);

    }
}
