// Stand-in server routes of the restaurants screen: the yellow page search with source "dianping"
// answers the shops of food.json in the city ("北京市" is 北京), of the category ("美食" is all), with deals only when
// has_deal is 1, sorted (7 nearest the given place, 3 best rated, else as listed), a page of limit.
// Other sources go on to the route that was there before. The shops' pictures (dl.example/food/) are drawn as plain blocks.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class FoodRoutes {

    static void add(Map<String, DevServer.Route> r) {
        DevServer.Route other = r.get("/yellowpage/_search");
        r.put("/yellowpage/_search", c -> "dianping".equals(c.param("source")) || other == null ? shops(c) : other.answer(c));
        for (int id = 5001; id <= 5048; id++) { // the shops' pictures, square as the list's rows show them
            r.put("dl.example/food/" + id + ".jpg", OperateRoutes.picture(128, 128));
        }
    }

    private static Object shops(DevServer.Call c) throws Exception {
        String city = c.param("city") == null ? "" : c.param("city");
        String category = c.param("category") == null ? "" : c.param("category");
        boolean dealOnly = "1".equals(c.param("has_deal"));
        double lat = c.param("lat") == null ? 0 : Double.parseDouble(c.param("lat"));
        double lng = c.param("lng") == null ? 0 : Double.parseDouble(c.param("lng"));
        int limit = c.param("limit") == null ? 20 : Integer.parseInt(c.param("limit"));
        int page = c.param("page") == null ? 1 : Integer.parseInt(c.param("page"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : DevServer.data("food").getAsJsonArray("shops")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            boolean inCategory = category.isEmpty() || category.equals("美食")
                    || s.getAsJsonArray("categories").toString().contains("\"" + category + "\"");
            if ((city.isEmpty() || city.startsWith(s.get("city").getAsString())) && inCategory
                    && (!dealOnly || s.get("has_deal").getAsInt() == 1)) {
                s.addProperty("distance", (int) distance(lat, lng, s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()));
                hits.add(s);
            }
        }
        if ("7".equals(c.param("sort"))) {
            hits.sort(Comparator.comparingInt(s -> s.get("distance").getAsInt()));
        } else if ("3".equals(c.param("sort"))) {
            hits.sort(Comparator.comparingDouble(s -> -s.get("avg_rating").getAsDouble()));
        }
        JsonArray list = new JsonArray();
        hits.stream().skip((long) (page - 1) * limit).limit(limit).forEach(list::add);
        JsonObject o = DevServer.ok(list);
        o.addProperty("has_more", hits.size() > (long) page * limit);
        return o;
    }

    /** Metres between two points (equirectangular, close enough within a city). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }
}
