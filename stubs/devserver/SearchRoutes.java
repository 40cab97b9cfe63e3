// Stand-in server routes of the search part (search, order centre, pay centre, cart): goods search,
// the order list and detail, the paid check, the pay order calls of each channel, and the cart.
// Goods, merchants, orders and VIP card balances come from search.json; the cart lives as long as
// the server.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchRoutes {
    /** Cart rows: item id -> {goods_id, cp_id, quantity}. */
    private static final Map<Long, long[]> CART = new LinkedHashMap<>();
    private static long nextItem = 1;

    static void add(Map<String, DevServer.Route> r) {
        r.put("/dratavia/goods", SearchRoutes::goods);
        r.put("/yellowpage/_search", SearchRoutes::hotels);
        r.put("/dratavia3/_search", SearchRoutes::strategy);
        r.put("/pay/order/list", SearchRoutes::orderList);
        r.put("/pay/order/detail", c -> {
            JsonObject o = order(c.param("order_no"));
            return o == null ? DevServer.fail("2001", d().get("no_order").getAsString()) : DevServer.ok(o);
        });
        r.put("/pay/order/lock", c -> {
            JsonObject o = order(c.param("order_no"));
            return o != null && o.get("paid").getAsBoolean() ? DevServer.ok(null)
                    : DevServer.fail("2002", d().get("unpaid").getAsString());
        });
        r.put("/spay/pay/order/alipay", c -> payOrder(c, "pay_string"));
        r.put("/spay/pay/order/wx", c -> payOrder(c, "prepay_id"));
        r.put("/spay/pay/order/vipCardPay", SearchRoutes::vipPay);
        r.put("/cart/list", c -> DevServer.ok(cart()));
        r.put("/cart/count", c -> {
            JsonObject o = new JsonObject();
            synchronized (CART) {
                o.addProperty("goods_count", CART.values().stream().mapToLong(v -> v[2]).sum());
            }
            return DevServer.ok(o);
        });
        r.put("/cart/add", SearchRoutes::cartAdd);
        r.put("/cart/update", c -> {
            synchronized (CART) {
                long[] row = CART.get(Long.parseLong(c.param("item_id")));
                if (row == null) {
                    return DevServer.fail("3001", d().get("bad_goods").getAsString());
                }
                long quantity = Long.parseLong(c.param("quantity"));
                if (quantity > goods(row[0]).get("max_num").getAsLong()) {
                    return DevServer.fail("3002", d().get("over_max").getAsString());
                }
                row[2] = quantity;
            }
            return DevServer.ok(cart());
        });
        r.put("/cart/delete_by_item", c -> {
            synchronized (CART) {
                CART.remove(Long.parseLong(c.param("item_id")));
            }
            return DevServer.ok(null);
        });
        r.put("/cart/delete_by_group", c -> {
            synchronized (CART) {
                CART.values().removeIf(v -> ("g" + v[1]).equals(c.param("group_id")));
            }
            return DevServer.ok(null);
        });
    }

    private static JsonObject d() throws Exception {
        return DevServer.data("search");
    }

    /** Goods whose name, description or category holds the keyword, one page of limit. */
    private static Object goods(DevServer.Call c) throws Exception {
        String key = c.param("keyword") == null ? "" : c.param("keyword");
        int limit = c.param("limit") == null ? 20 : Integer.parseInt(c.param("limit"));
        int page = c.param("page") == null ? 1 : Integer.parseInt(c.param("page"));
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : d().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((g.get("name").getAsString() + g.get("desc").getAsString() + g.get("category").getAsString()).contains(key)) {
                hits.add(g);
            }
        }
        JsonArray list = new JsonArray();
        hits.stream().skip((long) (page - 1) * limit).limit(limit).forEach(list::add);
        JsonObject o = DevServer.ok(list);
        o.addProperty("server_time", System.currentTimeMillis());
        return o;
    }

    /** The search strategy of a query: a goods channel when goods match it, a hotel channel when hotels do. */
    private static Object strategy(DevServer.Call c) throws Exception {
        String query = c.param("query") == null ? "" : c.param("query");
        JsonArray result = new JsonArray();
        for (JsonElement e : d().getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            String list = channel.get("data").getAsString();
            String field = channel.get("field").getAsString();
            for (JsonElement item : d().getAsJsonArray(list)) {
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
        for (JsonElement e : d().getAsJsonArray("hotels")) {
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

    private static JsonObject goods(long id) throws Exception {
        for (JsonElement e : d().getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject order(String orderNo) throws Exception {
        for (JsonElement e : d().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("order_no").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The orders newest first, page (from 1) of page_size. */
    private static Object orderList(DevServer.Call c) throws Exception {
        int page = c.param("page") == null ? 1 : Integer.parseInt(c.param("page"));
        int size = c.param("page_size") == null ? 20 : Integer.parseInt(c.param("page_size"));
        JsonArray list = new JsonArray();
        JsonArray all = d().getAsJsonArray("orders");
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        return DevServer.ok(list);
    }

    /** The channel's pay params for an order; the order number is the given one or one made from the request. */
    private static Object payOrder(DevServer.Call c, String key) throws Exception {
        String orderNo = c.param("order_no") != null ? c.param("order_no") : "P" + DevServer.md5(c.body).substring(0, 12);
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty(key, "out_trade_no=" + orderNo + "&total_fee=" + c.param("price"));
        return DevServer.ok(data);
    }

    /** Pays from the card when its balance covers the amount asked of it: pay_status 0, else -1. */
    private static Object vipPay(DevServer.Call c) throws Exception {
        String card = c.param("vip_card_id");
        long amount = Long.parseLong(c.param("vip_pay_amount") != null ? c.param("vip_pay_amount") : c.param("price"));
        JsonObject cards = d().getAsJsonObject("vip_cards");
        boolean paid = card != null && cards.has(card) && cards.get(card).getAsLong() >= amount;
        JsonObject data = new JsonObject();
        data.addProperty("order_no", c.param("order_no") != null ? c.param("order_no") : "V" + DevServer.md5(c.body).substring(0, 12));
        data.addProperty("pay_status", paid ? "0" : "-1");
        return DevServer.ok(data);
    }

    private static Object cartAdd(DevServer.Call c) throws Exception {
        long goodsId = Long.parseLong(c.param("goods_id"));
        JsonObject g = goods(goodsId);
        if (g == null) {
            return DevServer.fail("3001", d().get("bad_goods").getAsString());
        }
        long quantity = Long.parseLong(c.param("quantity"));
        synchronized (CART) {
            long[] row = CART.values().stream().filter(v -> v[0] == goodsId).findFirst().orElse(null);
            if (row == null) {
                CART.put(nextItem++, new long[] {goodsId, g.get("cpid").getAsLong(), quantity});
            } else {
                row[2] += quantity;
            }
        }
        return DevServer.ok(cart());
    }

    /** The cart grouped by merchant, as CartInfo JSON. */
    private static JsonArray cart() throws Exception {
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        synchronized (CART) {
            for (Map.Entry<Long, long[]> e : CART.entrySet()) {
                long[] v = e.getValue();
                JsonObject group = groups.get(v[1]);
                if (group == null) {
                    group = d().getAsJsonObject("cps").getAsJsonObject(String.valueOf(v[1])).deepCopy();
                    group.addProperty("group_id", "g" + v[1]);
                    group.addProperty("cp_id", v[1]);
                    group.add("items", new JsonArray());
                    groups.put(v[1], group);
                }
                JsonObject g = goods(v[0]);
                JsonObject item = new JsonObject();
                item.addProperty("item_id", e.getKey());
                item.addProperty("goods_id", v[0]);
                item.addProperty("goods_name", g.get("name").getAsString());
                item.addProperty("cost_price", g.get("price").getAsInt());
                item.addProperty("real_price", g.get("fav_price").getAsInt());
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
