// Stand-in server routes of the group-buy part: deals found by city, category, region, keyword,
// sort and page, the categories, a city's regions and the group-buy orders' detail, answered from groupbuy.json;
// each deal's small picture (dl.example/groupbuy/) is drawn as a plain block.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class GroupBuyRoutes {

    static void add(Map<String, DevServer.Route> r) {
        r.put("/groupbuy/deals", GroupBuyRoutes::deals);
        r.put("/groupbuy/categories", c -> ok("categories", data().getAsJsonArray("categories")));
        r.put("/groupbuy/regions", GroupBuyRoutes::regions);
        for (String deal : new String[] {"1-1001", "1-1002", "1-1003", "1-1004", "1-1005", "2-2001"}) {
            r.put("dl.example/groupbuy/" + deal + "_s.jpg", OperateRoutes.picture(160, 120)); // 4:3, as the search's rows show it
        }
        DevServer.Route detail = r.get("/pay/order/detail");
        r.put("/pay/order/detail", c -> {
            for (JsonElement e : data().getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (o.get("order_no").getAsString().equals(c.param("order_no"))) {
                    o.addProperty("expand", o.get("expand").toString());
                    return DevServer.ok(o);
                }
            }
            return detail == null ? DevServer.fail("2001", "订单不存在") : detail.answer(c);
        });
    }

    private static JsonObject data() throws Exception {
        return DevServer.data("groupbuy");
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.add(key, value);
        return o;
    }

    private static Object regions(DevServer.Call c) throws Exception {
        JsonArray cities = new JsonArray();
        JsonObject all = data().getAsJsonObject("regions");
        String city = c.param("city");
        if (city != null && all.has(city)) {
            JsonObject o = new JsonObject();
            o.addProperty("city_name", city);
            o.add("districts", all.get(city));
            cities.add(o);
        }
        return ok("cities", cities);
    }

    private static boolean has(JsonObject deal, String key, String value) {
        for (JsonElement e : deal.getAsJsonArray(key)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Distance in metres from the given point (0 without one). */
    private static int distance(JsonObject d, String lat, String lng) {
        if (lat == null || lng == null) {
            return 0;
        }
        double dy = (d.get("latitude").getAsDouble() - Double.parseDouble(lat)) * 111000;
        double dx = (d.get("longitude").getAsDouble() - Double.parseDouble(lng)) * 111000
                * Math.cos(Math.toRadians(Double.parseDouble(lat)));
        return (int) Math.round(Math.sqrt(dx * dx + dy * dy));
    }

    private static Object deals(DevServer.Call c) throws Exception {
        String city = c.param("city"), category = c.param("category"), region = c.param("region");
        String keyword = c.param("keyword"), lat = c.param("latitude"), lng = c.param("longitude");
        List<JsonObject> fit = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("deals")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            int dist = distance(d, lat, lng);
            if (city != null && !city.equals(d.get("city").getAsString())
                    || category != null && !has(d, "categories", category)
                    || region != null && !has(d, "regions", region)
                    || keyword != null && !(d.get("title").getAsString() + d.get("description").getAsString()).contains(keyword)
                    || c.param("radius") != null && lat != null && dist > Integer.parseInt(c.param("radius"))) {
                continue;
            }
            d.addProperty("distance", dist);
            d.addProperty("deal_h5_url", "http://m.groupbuy.example/deal/" + d.get("deal_id").getAsString());
            d.addProperty("s_image_url", "http://dl.example/groupbuy/" + d.get("deal_id").getAsString() + "_s.jpg");
            fit.add(d);
        }
        Comparator<JsonObject> order = null;
        switch (c.param("sort") == null ? "1" : c.param("sort")) {
            case "2": order = Comparator.comparingDouble(d -> d.get("current_price").getAsDouble()); break;
            case "3": order = Comparator.comparingDouble(d -> -d.get("current_price").getAsDouble()); break;
            case "4": order = Comparator.comparingInt(d -> -d.get("purchase_count").getAsInt()); break;
            case "5": order = Comparator.comparing(d -> d.get("publish_date").getAsString(), Comparator.reverseOrder()); break;
            case "7": order = Comparator.comparingInt(d -> d.get("distance").getAsInt()); break;
            default:
        }
        if (order != null) {
            fit.sort(order);
        }
        int page = Math.max(1, Integer.parseInt(c.param("page") == null ? "1" : c.param("page")));
        int limit = Math.max(1, Integer.parseInt(c.param("limit") == null ? "20" : c.param("limit")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(fit.size(), page * limit); i++) {
            list.add(fit.get(i));
        }
        return ok("deals", list);
    }
}
