/*
 * Converts one deal object from a JSON response into a DianPingGroupBuyGoodsInfoBySearch. Scalar
 * fields are copied by key, and the regions, categories and businesses arrays become lists. Each
 * nested business becomes a DianPingSimpleBusinessInfo, stored through its SimpleBusinessInfo base
 * type. isStatusOk is the companion check on a response's status string.
 */
package so.contacts.hub.services.groupbuy.dianping;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.basefunction.operate.cms.bean.SimpleBusinessInfo;

public class DianPingGoodsParser {

    /**
     * Every lookup uses org.json opt methods, so a missing key never throws: strings come back as
     * "", doubles as NaN and ints or longs as 0. Callers must tell these apart from real values
     * such as a distance of 0.
     */
    public static DianPingGroupBuyGoodsInfoBySearch parseGoodsInfo(JSONObject obj) {
        DianPingGroupBuyGoodsInfoBySearch goods = new DianPingGroupBuyGoodsInfoBySearch();
        {
            goods.groupId = obj.optString("deal_id");
            goods.title = obj.optString("title");
            goods.description = obj.optString("description");
            goods.city = obj.optString("city");
            goods.primePrice = obj.optDouble("list_price");
            goods.currentPrice = obj.optDouble("current_price");
            goods.distance = obj.optInt("distance");
            // Each list is assigned only when its array is present, so an absent array leaves the
            // field as the bean initialises it. An empty array yields an empty list.
            JSONArray regionsArray = obj.optJSONArray("regions");
            if (regionsArray != null) {
                ArrayList<String> regionsList = new ArrayList<String>();
                for (int i = 0; i < regionsArray.length(); i++) {
                    regionsList.add(regionsArray.optString(i));
                }
                goods.regions = regionsList;
            }
            JSONArray categoryArray = obj.optJSONArray("categories");
            if (categoryArray != null) {
                ArrayList<String> categoryList = new ArrayList<String>();
                for (int i = 0; i < categoryArray.length(); i++) {
                    categoryList.add(categoryArray.optString(i));
                }
                goods.categories = categoryList;
            }
            goods.purchaseCount = obj.optInt("purchase_count");
            goods.purchaseDeadline = obj.optString("purchase_deadline");
            goods.publishDate = obj.optString("publish_date");
            goods.imageUrl = obj.optString("image_url");
            goods.smallImageUrl = obj.optString("s_image_url");
            goods.groupUrlH5 = obj.optString("deal_h5_url");
            goods.groupUrl = obj.optString("deal_url");

            // Businesses are walked in array order, so businessInfos keeps the response's
            // ordering.
            JSONArray businesses = obj.optJSONArray("businesses");
            if (businesses != null) {
                ArrayList<SimpleBusinessInfo> list = new ArrayList<SimpleBusinessInfo>();
                for (int i = 0; i < businesses.length(); i++) {
                    DianPingSimpleBusinessInfo bus = new DianPingSimpleBusinessInfo();
                    JSONObject businessObj = businesses.optJSONObject(i);
                    bus.name = businessObj.optString("name");
                    bus.id = businessObj.optLong("id");
                    bus.city = businessObj.optString("city");
                    bus.address = businessObj.optString("address");
                    bus.latitude = businessObj.optDouble("latitude");
                    bus.longitude = businessObj.optDouble("longitude");
                    bus.url = businessObj.optString("url");
                    bus.h5Url = businessObj.optString("h5_url");
                    list.add(bus);
                }
                goods.businessInfos = list;
            }
        }
        return goods;
    }

    /**
     * Matching ignores case, so "ok" passes as well as "OK". A null status returns false because
     * equalsIgnoreCase(null) is false.
     */
    public static boolean isStatusOk(String status) {
        if ("OK".equalsIgnoreCase(status)) {
            return true;
        }
        return false;
    }
}
