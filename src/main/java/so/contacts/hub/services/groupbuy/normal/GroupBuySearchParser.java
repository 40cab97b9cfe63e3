/*
 * Static helpers that read the group-buy service's JSON. isStatusOk tests the status field.
 * parseSearchGoods copies the snake_case keys of one deal object into a
 * NormalGroupBuyGoodsInfoBySearch and turns its businesses into NormalSimpleBusinessInfo entries.
 * Every read uses an opt method, so a missing key gives a default value instead of an exception.
 */
package so.contacts.hub.services.groupbuy.normal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import so.contacts.hub.basefunction.operate.cms.bean.SimpleBusinessInfo;

/** Reads the group-buy service's replies: its status and one deal. */
public class GroupBuySearchParser {

    public static boolean isStatusOk(String status) {
        // Case is ignored, so "ok" and "Ok" both pass; a null status gives false.
        return "OK".equalsIgnoreCase(status);
    }

    public static NormalGroupBuyGoodsInfoBySearch parseSearchGoods(JSONObject obj) {
        NormalGroupBuyGoodsInfoBySearch goods = new NormalGroupBuyGoodsInfoBySearch();
        goods.groupId = obj.optString("deal_id");
        goods.title = obj.optString("title");
        goods.description = obj.optString("description");
        goods.city = obj.optString("city");
        // optDouble gives NaN, not 0, when the key is missing or not a number; commission_ratio
        // below passes 0 as its default instead.
        goods.primePrice = obj.optDouble("list_price");
        goods.currentPrice = obj.optDouble("current_price");
        goods.distance = obj.optInt("distance");
        goods.regions = strings(obj.optJSONArray("regions"));
        goods.categories = strings(obj.optJSONArray("categories"));
        goods.purchaseCount = obj.optInt("purchase_count");
        goods.purchaseDeadline = obj.optString("purchase_deadline");
        goods.publishDate = obj.optString("publish_date");
        goods.imageUrl = obj.optString("image_url");
        goods.smallImageUrl = obj.optString("s_image_url");
        goods.groupUrlH5 = obj.optString("deal_h5_url");
        goods.groupUrl = obj.optString("deal_url");
        goods.commissionRatio = obj.optDouble("commission_ratio", 0);
        JSONArray businesses = obj.optJSONArray("businesses");
        // Without a businesses array, this method leaves businessInfos unset.
        if (businesses != null) {
            goods.businessInfos = new ArrayList<SimpleBusinessInfo>();
            for (int i = 0; i < businesses.length(); i++) {
                JSONObject b = businesses.optJSONObject(i);
                NormalSimpleBusinessInfo bus = new NormalSimpleBusinessInfo();
                bus.id = b.optLong("id");
                bus.name = b.optString("name");
                bus.city = b.optString("city");
                bus.address = b.optString("address");
                bus.latitude = b.optDouble("latitude");
                bus.longitude = b.optDouble("longitude");
                bus.url = b.optString("url");
                goods.businessInfos.add(bus);
            }
        }
        return goods;
    }

    /**
     * Returns null, not an empty list, when the array is missing, so regions and categories can be
     * null. Each element is stored as its string form.
     */
    private static ArrayList<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
