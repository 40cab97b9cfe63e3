// Stand-in server routes of the search part (search, order centre, pay centre, cart): goods search,
// the hot and recommended words of the config answer (through HomeRoutes' /config/query), the
// search strategy and its movie and cinema sources (from movie.json),
// the order detail (the list: OrdersRoutes), the paid check (the lock: the run's orders, OrdersRoutes, else
// search.json's), the Alipay and WeChat pay order calls, and the cart.
// The goods searched are the shop's (open.json); cart goods, merchants and orders come from search.json
// (cart goods also from open.json's shop; its VIP
// card balances are read by VipRoutes' card pay); each user's cart (the cart calls send no token: that of
// the user logged in on the device) lives as long as the server.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchRoutes {
    /** Each user's cart rows, by token: item id -> {goods_id, cp_id, quantity, sku_id}. */
    private static final Map<String, Map<Long, long[]>> CARTS = new LinkedHashMap<>();
    private static long nextItem = 1;

    /** The cart of the user logged in on the device. */
    private static Map<Long, long[]> rows() {
        return CARTS.computeIfAbsent(OrdersRoutes.session, k -> new LinkedHashMap<>());
    }

    static void add(Map<String, DevServer.Route> r) {
        r.put("/dratavia/goods", SearchRoutes::goods);
        r.put("/yellowpage/_search", SearchRoutes::hotels);
        r.put("/dratavia3/_search", SearchRoutes::strategy);
        r.put("/dratavia/movie", SearchRoutes::movieSearch);
        r.put("/pay/order/detail", c -> {
            JsonObject o = order(c.param("order_no"));
            return o == null ? DevServer.fail("2001", data().get("no_order").getAsString()) : DevServer.ok(o);
        });
        r.put("/pay/order/lock", c -> {
            JsonObject placed = OrdersRoutes.placed().get(String.valueOf(c.param("order_no")));
            JsonObject o = placed != null && placed.has("order") ? placed.getAsJsonObject("order") : order(c.param("order_no"));
            return o != null && o.get("paid").getAsBoolean() ? DevServer.ok(null)
                    : DevServer.fail("2002", data().get("unpaid").getAsString());
        });
        r.put("/spay/pay/order/alipay", c -> payOrder(c, "pay_string"));
        r.put("/spay/pay/order/wx", c -> payOrder(c, "prepay_id"));
        r.put("/cart/list", c -> DevServer.ok(cart()));
        r.put("/cart/count", c -> {
            JsonObject o = new JsonObject();
            synchronized (CARTS) {
                o.addProperty("goods_count", rows().values().stream().mapToLong(v -> v[2]).sum());
            }
            return DevServer.ok(o);
        });
        r.put("/cart/add", SearchRoutes::cartAdd);
        r.put("/cart/update", c -> {
            synchronized (CARTS) {
                long[] row = rows().get(Long.parseLong(c.param("item_id")));
                if (row == null) {
                    return DevServer.fail("3001", data().get("bad_goods").getAsString());
                }
                long quantity = Long.parseLong(c.param("quantity"));
                if (quantity > goods(row[0]).get("max_num").getAsLong()) {
                    return DevServer.fail("3002", data().get("over_max").getAsString());
                }
                row[2] = quantity;
            }
            return DevServer.ok(cart());
        });
        r.put("/cart/delete_by_item", c -> {
            synchronized (CARTS) {
                rows().remove(Long.parseLong(c.param("item_id")));
            }
            return DevServer.ok(null);
        });
        r.put("/cart/delete_by_group", c -> {
            synchronized (CARTS) {
                rows().values().removeIf(v -> ("g" + v[1]).equals(c.param("group_id")));
            }
            return DevServer.ok(null);
        });
    }

    private static JsonObject data() throws Exception {
        return DevServer.data("search");
    }

    /** The shop's goods (open.json, prices in yuan) whose name, description or CP holds the keyword, one page of limit. */
    private static Object goods(DevServer.Call c) throws Exception {
        String key = c.param("keyword") == null ? "" : c.param("keyword");
        int limit = c.param("limit") == null ? 20 : Integer.parseInt(c.param("limit"));
        int page = c.param("page") == null ? 1 : Integer.parseInt(c.param("page"));
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : DevServer.data("open").getAsJsonArray("goods")) {
            JsonObject o = e.getAsJsonObject(), g = new JsonObject();
            if ((o.get("name").getAsString() + o.get("goods_desc").getAsString() + o.get("cpname").getAsString()).contains(key)) {
                for (String k : new String[] {"id", "cpid", "name", "price", "fav_price", "price_unit", "cpname"}) {
                    g.add(k, o.get(k));
                }
                g.add("desc", o.get("goods_desc"));
                g.add("icon", o.get("icon"));
                g.addProperty("status", 1);
                hits.add(g);
            }
        }
        JsonArray list = new JsonArray();
        hits.stream().skip((long) (page - 1) * limit).limit(limit).forEach(list::add);
        JsonObject o = DevServer.ok(list);
        o.addProperty("server_time", System.currentTimeMillis());
        return o;
    }

    /** The config answer's hot and recommended search words, each when search.json's version is newer than the one in "config". */
    static void words(DevServer.Call c, JsonObject answer) throws Exception {
        JsonObject sent = c.param("config") == null ? new JsonObject() : com.google.gson.JsonParser.parseString(c.param("config")).getAsJsonObject();
        for (String[] k : new String[][] {{"hotkey", "hotkey_words"}, {"recomment", "recommend_searchWords"}}) {
            JsonObject words = data().getAsJsonObject(k[1]);
            if (!sent.has(k[0]) || sent.getAsJsonObject(k[0]).get("version").getAsInt() < words.get("version").getAsInt()) {
                answer.add(k[1], words);
            }
        }
    }

    /** The search's movie (type pt_movie_list) and cinema (pt_cinema_list) sources: those of movie.json whose name holds the keyword (cinemas: in the city), at most "size". */
    private static Object movieSearch(DevServer.Call c) throws Exception {
        boolean movies = "pt_movie_list".equals(c.param("type"));
        String key = String.valueOf(c.param(movies ? "moviename" : "cinemaname")), city = c.param("city");
        int size = c.param("size") == null ? 20 : Integer.parseInt(c.param("size"));
        JsonArray list = new JsonArray();
        for (JsonElement e : MovieRoutes.data().getAsJsonArray(movies ? "movies" : "cinemas")) {
            JsonObject o = e.getAsJsonObject();
            if (list.size() < size && o.get(movies ? "moviename" : "cinemaname").getAsString().contains(key)
                    && (movies || city == null || city.startsWith(o.get("cityname").getAsString()))) {
                list.add(movies ? MovieRoutes.movie(o.get("movieid").getAsLong()) : o);
            }
        }
        return MovieRoutes.code(list.size() == 0 ? 6 : 0, "", list);
    }

    /** The search strategy of a query: each channel of search.json (goods, hotels, movies, cinemas, group-buy deals) whose word or one of whose items matches it. */
    private static Object strategy(DevServer.Call c) throws Exception {
        String query = c.param("query") == null ? "" : c.param("query");
        JsonArray result = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            String list = channel.get("data").getAsString();
            String field = channel.get("field").getAsString();
            // "file:list" names a list of another part's data file.
            JsonObject data = list.contains(":") ? DevServer.data(list.substring(0, list.indexOf(':'))) : data();
            for (JsonElement item : data.getAsJsonArray(list.substring(list.indexOf(':') + 1))) {
                if (query.contains(channel.get("word").getAsString()) || item.getAsJsonObject().get(field).getAsString().contains(query)) {
                    result.add(channel.getAsJsonObject("category"));
                    break;
                }
            }
        }
        JsonObject o = DevServer.ok(null);
        o.addProperty("hits", result.size());
        o.add("result", result);
        return o;
    }

    /** Tongcheng hotels of the city whose name holds the query ("酒店" lists them all), a page of limit. */
    private static Object hotels(DevServer.Call c) throws Exception {
        String query = c.param("query") == null ? "" : c.param("query");
        String city = c.param("city") == null ? "" : c.param("city");
        int limit = c.param("limit") == null ? 20 : Integer.parseInt(c.param("limit"));
        int page = c.param("page") == null ? 1 : Integer.parseInt(c.param("page"));
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("hotels")) {
            JsonObject h = e.getAsJsonObject();
            if ((city.isEmpty() || h.get("city").getAsString().equals(city))
                    && (query.contains("酒店") || h.get("name").getAsString().contains(query))) {
                hits.add(h);
            }
        }
        JsonArray list = new JsonArray();
        hits.stream().skip((long) (page - 1) * limit).limit(limit).forEach(list::add);
        JsonObject o = DevServer.ok(list);
        o.addProperty("has_more", hits.size() > (long) page * limit);
        return o;
    }

    /** Goods of search.json, else the shop's goods of open.json in the cart's fields (prices in fen, 1 to 10 a time). */
    private static JsonObject goods(long id) throws Exception {
        for (JsonElement e : data().getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        for (JsonElement e : DevServer.data("open").getAsJsonArray("goods")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsLong() == id) {
                JsonObject g = o.deepCopy();
                g.addProperty("price", Math.round(o.get("price").getAsDouble() * 100));
                g.addProperty("fav_price", Math.round(o.get("fav_price").getAsDouble() * 100));
                g.addProperty("min_num", 1);
                g.addProperty("max_num", 10);
                return g;
            }
        }
        return null;
    }

    /** The merchant of search.json, else the shop's CP of open.json. */
    private static JsonObject cp(long id) throws Exception {
        JsonObject cp = data().getAsJsonObject("cps").getAsJsonObject(String.valueOf(id));
        if (cp != null) {
            return cp.deepCopy();
        }
        for (JsonElement e : DevServer.data("open").getAsJsonArray("cps")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                cp = new JsonObject();
                cp.add("cp_name", e.getAsJsonObject().get("name"));
                cp.addProperty("cp_min_num", 1);
                cp.addProperty("cp_max_num", 10);
                cp.addProperty("cp_min_price", 0);
                cp.add("pay_way", e.getAsJsonObject().get("pay_way"));
            }
        }
        return cp;
    }

    private static JsonObject order(String orderNo) throws Exception {
        for (JsonElement e : data().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("order_no").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The channel's pay params for an order; the order number is the given one or a new one for each request. */
    private static Object payOrder(DevServer.Call c, String key) throws Exception {
        String orderNo = c.param("order_no") != null ? c.param("order_no") : "P" + DevServer.md5(c.body + System.nanoTime()).substring(0, 12);
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty(key, "out_trade_no=" + orderNo + "&total_fee=" + c.param("price"));
        return DevServer.ok(data);
    }

    private static Object cartAdd(DevServer.Call c) throws Exception {
        long goodsId = Long.parseLong(c.param("goods_id"));
        JsonObject g = goods(goodsId);
        if (g == null) {
            return DevServer.fail("3001", data().get("bad_goods").getAsString());
        }
        long quantity = Long.parseLong(c.param("quantity"));
        long skuId = c.param("sku_id") == null ? 0 : Long.parseLong(c.param("sku_id"));
        synchronized (CARTS) {
            long[] row = rows().values().stream().filter(v -> v[0] == goodsId && v[3] == skuId).findFirst().orElse(null);
            if (row == null) {
                rows().put(nextItem++, new long[] {goodsId, g.get("cpid").getAsLong(), quantity, skuId});
            } else {
                row[2] += quantity;
            }
        }
        return DevServer.ok(cart());
    }

    /** Takes the rows of ids out of the cart of the user logged in on the device; gives them as the cart lists them. */
    static List<JsonObject> take(JsonArray ids) throws Exception {
        List<JsonObject> taken = new ArrayList<>();
        synchronized (CARTS) {
            for (JsonElement group : cart()) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                    if (ids.contains(item.getAsJsonObject().get("item_id"))) {
                        taken.add(item.getAsJsonObject());
                    }
                }
            }
            taken.forEach(item -> rows().remove(item.get("item_id").getAsLong()));
        }
        return taken;
    }

    /** The cart grouped by merchant, as CartInfo JSON. */
    private static JsonArray cart() throws Exception {
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        synchronized (CARTS) {
            for (Map.Entry<Long, long[]> e : rows().entrySet()) {
                long[] v = e.getValue();
                JsonObject group = groups.get(v[1]);
                if (group == null) {
                    group = cp(v[1]);
                    group.addProperty("group_id", "g" + v[1]);
                    group.addProperty("cp_id", v[1]);
                    group.add("items", new JsonArray());
                    groups.put(v[1], group);
                }
                JsonObject g = goods(v[0]), sku = null;
                for (JsonElement s : g.has("sku") ? g.getAsJsonArray("sku") : new JsonArray()) {
                    sku = s.getAsJsonObject().get("id").getAsLong() == v[3] ? s.getAsJsonObject() : sku;
                }
                JsonObject item = new JsonObject();
                item.addProperty("item_id", e.getKey());
                item.addProperty("goods_id", v[0]);
                item.addProperty("sku_id", v[3]);
                item.addProperty("sku_name", sku == null ? "" : sku.get("skuName").getAsString());
                item.addProperty("goods_name", g.get("name").getAsString());
                item.addProperty("cost_price", sku == null ? g.get("price").getAsInt() : Math.round(sku.get("price").getAsDouble() * 100));
                item.addProperty("real_price", sku == null ? g.get("fav_price").getAsInt() : Math.round(sku.get("favPrice").getAsDouble() * 100));
                item.addProperty("quantity", v[2]);
                item.addProperty("goods_min_num", g.get("min_num").getAsInt());
                item.addProperty("goods_max_num", g.get("max_num").getAsInt());
                item.addProperty("goods_icon", g.get("icon").getAsString());
                item.addProperty("status", 1);
                group.getAsJsonArray("items").add(item);
            }
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }
}
