/*
 * Group-buy data source for the Dianping open API. Each async call builds a URL with
 * DianPingUrlBuilder and sends it through enqueue as a Volley string request tagged "group_buy",
 * then maps the JSON reply into beans for the caller's callback. enqueue judges success by the
 * reply's status field. A bad status or a parse error goes to onFailure with code 0x1003; a
 * network error goes there with the Volley error code. cancelPending drops every request carrying
 * that tag. searchGoodsSync sends the same deals request but waits for the reply on the calling
 * thread.
 */
package so.contacts.hub.services.groupbuy.dianping;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.net.exception.VolleyErrors;
import so.contacts.hub.basefunction.net2.RequestManager;
import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.services.groupbuy.GroupBuyCallback;
import so.contacts.hub.services.groupbuy.GroupBuyDataSource;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.services.groupbuy.bean.GroupBuyCategory;
import so.contacts.hub.services.groupbuy.bean.GroupBuyRegion;

/** 团购数据源 (点评开放接口): 商品搜索、分类和区域 */
public class DianPingGroupBuyApi implements GroupBuyDataSource {

    private static final String TAG = "DianPingGroupBuyApi";
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    private static volatile DianPingGroupBuyApi instance;

    private DianPingGroupBuyApi() {
    }

    public static DianPingGroupBuyApi getInstance() {
        // The first check skips the lock once the instance exists; the second check, made under
        // the lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (DianPingGroupBuyApi.class) {
                if (instance == null) {
                    instance = new DianPingGroupBuyApi();
                }
            }
        }
        return instance;
    }

    /** Runs the request; the JSON of an OK reply goes to onSuccess, anything else to onFailure (0x1003). */
    private void enqueue(String url, final GroupBuyCallback<JSONObject> callback) {
        StringRequest request = new StringRequest(url, response -> {
            // callback.onSuccess runs inside this try, so if it throws, the same callback then
            // also gets onFailure.
            try {
                JSONObject json = new JSONObject(response);
                if (DianPingGoodsParser.isStatusOk(json.optString("status"))) {
                    callback.onSuccess(json);
                } else {
                    // A bad status sends the reply's "error" object as text, or the string "null"
                    // when there is none.
                    callback.onFailure(String.valueOf(json.optJSONObject("error")), 0x1003);
                }
            } catch (Exception e) {
                callback.onFailure(e.toString(), 0x1003);
            }
        }, error -> callback.onFailure(error.getMessage(), VolleyErrors.toErrorCode(error)));
        // The shared tag lets cancelPending cancel every group-buy request with one call.
        request.setTag("group_buy");
        RequestManager.getQueue().add(request);
    }

    private static List<GroupBuyGoodsInfoBySearch> parseDeals(JSONArray deals) {
        List<GroupBuyGoodsInfoBySearch> list = new ArrayList<GroupBuyGoodsInfoBySearch>();
        // A missing deals array gives an empty list; entries that are not objects reach the parser
        // as null.
        for (int i = 0; deals != null && i < deals.length(); i++) {
            list.add(DianPingGoodsParser.parseGoodsInfo(deals.optJSONObject(i)));
        }
        return list;
    }

    @Override
    public void cancelPending() {
        RequestManager.getQueue().cancelAll("group_buy");
    }

    @Override
    public void fetchCategories(GroupBuyCallback<List<GroupBuyCategory>> callback) {
        // The raw reply goes to GroupBuyCategoryCallback, which gets this source and the caller's
        // callback.
        enqueue(DianPingUrlBuilder.getCategoriesUrl(), new GroupBuyCategoryCallback(this, callback));
    }

    @Override
    public void fetchRegions(String cityId, final GroupBuyCallback<List<GroupBuyRegion>> callback) {
        enqueue(DianPingUrlBuilder.getRegionsUrl(cityId), new GroupBuyCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONArray cities = json.optJSONArray("cities");
                // A reply without "cities" is a failure even when its status is OK.
                if (cities == null) {
                    callback.onFailure("asyncGetGroupCityRegion no data", 0x1003);
                } else {
                    // LOWER_CASE_WITH_UNDERSCORES maps a key such as city_name to the field
                    // cityName; the nested district and neighborhood lists are filled the same
                    // way.
                    callback.onSuccess(new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create().fromJson(cities.toString(), new TypeToken<ArrayList<GroupBuyRegion>>() {}.getType()));
                }
            }

            @Override
            public void onFailure(String error, int code) {
                // The method label is put in front of the message with no separator; the code is
                // passed on unchanged.
                callback.onFailure("asyncGetGroupCityRegion" + error, code);
            }
        });
    }

    @Override
    public void searchGoods(GoodsSearchConditions conditions, final GroupBuyCallback<List<GroupBuyGoodsInfoBySearch>> callback) {
        enqueue(DianPingUrlBuilder.getDealsUrl(conditions), new GroupBuyCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onSuccess(parseDeals(json.optJSONArray("deals")));
            }

            @Override
            public void onFailure(String error, int code) {
                callback.onFailure("asyncGetGroupBuyGoods" + error, code);
            }
        });
    }

    /** Blocks for the reply: call off the main thread. An empty list when the call fails. */
    @Override
    public List<GroupBuyGoodsInfoBySearch> searchGoodsSync(GoodsSearchConditions conditions) {
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future serves as both the listener and the error listener, so future.get() either
        // returns the body or throws the request's error.
        StringRequest request = new StringRequest(DianPingUrlBuilder.getDealsUrl(conditions), future, future);
        future.setRequest(request);
        RequestManager.getQueue().add(request);
        try {
            // get() is called with no timeout, so the thread waits until Volley delivers the reply
            // or the error.
            JSONObject json = new JSONObject(future.get());
            if (DianPingGoodsParser.isStatusOk(json.optString("status"))) {
                // A reply with a bad status falls through to the empty list, the same as an
                // exception.
                return parseDeals(json.optJSONArray("deals"));
            }
        } catch (Exception e) {
            AppLogger.warn(TAG, "searchGoodsSync failed", e);
        }
        return new ArrayList<GroupBuyGoodsInfoBySearch>();
    }
}
