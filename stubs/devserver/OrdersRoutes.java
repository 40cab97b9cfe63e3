// Stand-in server routes of the orders part: the user's coming service schedule (/daylife/schedule/list),
// their shop orders in service from today on, by service time (a starting one's in orders.json: days from today); and the
// user's order list (/pay/order/list, by the pt_token sent): the starting orders of search.json whose
// mobile is the user's (a shop one joins OpenRoutes' orders), and the orders placed in the run while
// the user was logged in: shop orders (/pay/order/self, drawn from OpenRoutes' current order), movie
// and voucher orders (/pay/order_new, from MovieRoutes' order), hotel orders (SubmitHotelOrder) and the
// orders a pay call makes (top-up, data, bills, games...: the request is the order); newest first.
// Those last two are also answered by /pay/order/detail.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OrdersRoutes {
    /** Orders by number: kind ("shop", "movie", "order" placed in the run, "start" of the data), owner token, time (and the order). */
    private static final Map<String, JsonObject> PLACED = new ConcurrentHashMap<>();
    /** The token of the user last logged in on the device (orders placed and the cart belong to them). */
    static volatile String session = "";
    private static boolean seeded;

    static void add(Map<String, DevServer.Route> r) {
        r.put("/daylife/schedule/list", OrdersRoutes::schedule);
        for (String login : new String[] {"action:200002", "action:200003"}) {
            DevServer.Route route = r.get(login);
            r.put(login, c -> {
                JsonObject o = (JsonObject) route.answer(c);
                if (o.has("pt_token")) {
                    session = o.get("pt_token").getAsString();
                }
                return o;
            });
        }
        placing(r, "/pay/order/self", (c, o) -> place(str(data(o), "order_no"), "shop"));
        placing(r, "/pay/order_new", (c, o) -> place(str(data(o), "orderNo"), "movie"));
        placing(r, "/sbiz/hotel/order", (c, o) -> hotel(c, String.valueOf(o)));
        for (String pay : new String[] {"/spay/pay/order/alipay", "/spay/pay/order/wx", "/spay/pay/order/vipCardPay"}) {
            placing(r, pay, OrdersRoutes::payOrder);
        }
        r.put("/pay/order/list", OrdersRoutes::orderList);
        DevServer.Route detail = r.get("/pay/order/detail");
        r.put("/pay/order/detail", c -> {
            JsonObject o = placed().get(String.valueOf(c.param("order_no")));
            return o != null && o.get("kind").getAsString().equals("order") ? DevServer.ok(o.get("order")) : detail.answer(c);
        });
    }

    private interface Placing {
        JsonObject record(DevServer.Call c, Object answer) throws Exception;
    }

    /** The route answers as before; what it placed is kept for the session's user. */
    private static void placing(Map<String, DevServer.Route> r, String path, Placing placing) {
        DevServer.Route route = r.get(path);
        r.put(path, c -> {
            Object answer = route.answer(c);
            JsonObject placed = placing.record(c, answer);
            if (placed != null) {
                placed().put(placed.get("order_no").getAsString(), placed);
            }
            return answer;
        });
    }

    /** The data of a JSON answer, else null. */
    private static JsonObject data(Object answer) {
        return answer instanceof JsonObject && ((JsonObject) answer).has("data") && ((JsonObject) answer).get("data").isJsonObject()
                ? ((JsonObject) answer).getAsJsonObject("data") : null;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject place(String orderNo, String kind) {
        if (orderNo == null) {
            return null;
        }
        JsonObject p = new JsonObject();
        p.addProperty("order_no", orderNo);
        p.addProperty("kind", kind);
        p.addProperty("owner", session);
        p.addProperty("m_time", System.currentTimeMillis());
        return p;
    }

    /** A hotel order submitted: its card's fields from the request and the serial the answer gives. */
    private static JsonObject hotel(DevServer.Call c, String answer) throws Exception {
        Matcher serial = Pattern.compile("<hotelorder><serialId>(\\d+)</serialId><amount>(\\d+)</amount>").matcher(answer);
        if (!c.body.contains("<serviceName>SubmitHotelOrder</serviceName>") || !serial.find()) {
            return null;
        }
        Map<String, String> f = new java.util.HashMap<>();
        Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(c.body);
        while (m.find()) {
            f.put(m.group(1), m.group(2));
        }
        JsonObject h = HotelRoutes.hotel(f.get("hotelId")); // hotel.json's or search.json's
        String name = str(h, "hotelName");
        String pic = DevServer.data("hotel").get("image_base_url").getAsString() + str(h, "img"); // its list picture
        String orderNo = "H" + serial.group(1);
        JsonObject expand = new JsonObject();
        expand.addProperty("pt_order_no", orderNo);
        expand.addProperty("hotel_order_no", serial.group(1));
        expand.addProperty("hotel_name", name);
        expand.addProperty("pic_url", pic);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), english = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
        expand.addProperty("checkin_time", english.format(day.parse(f.get("comeDate"))));
        expand.addProperty("checkout_time", english.format(day.parse(f.get("leaveDate"))));
        expand.addProperty("booking_name", f.get("contactName"));
        expand.addProperty("booking_mobile", f.get("contactMobile"));
        expand.addProperty("order_status", 1);
        JsonObject p = place(orderNo, "order");
        p.add("order", order(orderNo, 11, name, Long.parseLong(serial.group(2)), 2, "待确认", expand));
        return p;
    }

    /** A hotel order cancelled: its card (我的订单) reads 已取消 too (order_status 3). */
    static void hotelCancelled(String orderNo) throws Exception {
        JsonObject p = placed().get(orderNo);
        if (p != null) {
            JsonObject o = p.getAsJsonObject("order");
            JsonObject expand = JsonParser.parseString(o.get("expand").getAsString()).getAsJsonObject();
            expand.addProperty("order_status", 3);
            o.addProperty("expand", expand.toString());
            o.addProperty("status", "已取消");
        }
    }

    /** A pay call that made its order (no order_no sent): the request is the order; paid only when the answer says so. */
    private static JsonObject payOrder(DevServer.Call c, Object answer) throws Exception {
        JsonObject data = data(answer);
        if (c.json == null || c.param("order_no") != null || str(data, "order_no") == null) {
            if (data != null && "0".equals(str(data, "pay_status")) && placed().containsKey(String.valueOf(c.param("order_no")))) {
                paid(placed().get(c.param("order_no")));
            }
            return null;
        }
        JsonObject expand = c.json.deepCopy();
        int type = expand.remove("product_type").getAsInt();
        long price = expand.get("price").getAsLong();
        for (String k : new String[] {"price", "product_id", "vip_card_id", "vip_pay_amount", "coupon_ids"}) {
            expand.remove(k);
        }
        expand.addProperty("order_no", str(data, "order_no"));
        expand.addProperty("time", System.currentTimeMillis());
        expand.addProperty("c_time", System.currentTimeMillis());
        JsonObject p = place(str(data, "order_no"), "order");
        JsonObject names = DevServer.data("orders").getAsJsonObject("product_names");
        p.add("order", order(str(data, "order_no"), type, names.has("" + type) ? names.get("" + type).getAsString() : "",
                price, 1, DevServer.data("orders").get("unpaid").getAsString(), expand));
        if ("0".equals(str(data, "pay_status"))) {
            paid(p);
        }
        return p;
    }

    /** Paid: a top-up or data order (2, 3) is charged (4), any other done (3); a game or QQ top-up (17, 18) is charged in its expand. */
    static void paid(JsonObject placed) throws Exception {
        JsonObject o = placed.getAsJsonObject("order");
        if (o != null) {
            boolean charge = o.get("product_type").getAsInt() == 2 || o.get("product_type").getAsInt() == 3;
            o.addProperty("status_code", charge ? 4 : 3);
            o.addProperty("status", DevServer.data("orders").get(charge ? "charged" : "paid").getAsString());
            o.addProperty("paid", true);
            if (o.get("product_type").getAsInt() == 17 || o.get("product_type").getAsInt() == 18) {
                JsonObject expand = JsonParser.parseString(o.get("expand").getAsString()).getAsJsonObject();
                expand.addProperty("gamestatus", "success");
                expand.addProperty("statusmsg", DevServer.data("orders").get("charged").getAsString());
                o.addProperty("expand", expand.toString());
            }
        }
    }

    private static JsonObject order(String orderNo, int type, String title, long price, int status, String text, JsonObject expand) {
        JsonObject o = new JsonObject();
        o.addProperty("order_no", orderNo);
        o.addProperty("product_type", type);
        o.addProperty("title", title);
        o.addProperty("price", price);
        o.addProperty("mark_price", price);
        o.addProperty("status_code", status);
        o.addProperty("status", text);
        o.addProperty("m_time", System.currentTimeMillis());
        o.addProperty("expand", expand.toString());
        o.addProperty("paid", false);
        return o;
    }

    /** An order placed in the run as the list draws it now. */
    private static JsonObject current(JsonObject placed) throws Exception {
        String no = placed.get("order_no").getAsString();
        switch (placed.get("kind").getAsString()) {
            case "shop": {
                JsonObject s = OpenRoutes.ORDERS.get(no);
                if (s == null) {
                    return null;
                }
                JsonObject expand = s.deepCopy();
                JsonObject text = DevServer.data("orders").getAsJsonObject("shop_status");
                int status = s.get("status").getAsInt();
                expand.addProperty("statusMsg", text.has("" + status) ? text.get("" + status).getAsString() : "");
                for (JsonElement g : DevServer.data("open").getAsJsonArray("goods")) {
                    if (s.has("goodsId") && g.getAsJsonObject().get("id").getAsLong() == s.get("goodsId").getAsLong()) {
                        expand.add("provider", g.getAsJsonObject().get("cpname"));
                    }
                }
                long price = s.has("payPrice") ? s.get("payPrice").getAsLong() : 0;
                JsonObject o = order(no, 14, str(s, "goodsName"), price, status == 9 ? 1 : 3, expand.get("statusMsg").getAsString(), expand);
                o.add("m_time", placed.get("m_time"));
                return o;
            }
            case "movie": {
                JsonObject m = MovieRoutes.orders().get(no);
                if (m == null) {
                    return null;
                }
                JsonObject o = m.deepCopy();
                JsonObject expand = JsonParser.parseString(o.get("expand").getAsString()).getAsJsonObject();
                if (!o.has("title")) {
                    o.addProperty("title", expand.has("movie_name") ? str(expand, "movie_name") : str(expand, "ticket_name"));
                }
                o.add("m_time", placed.get("m_time"));
                return o;
            }
            default:
                return placed.getAsJsonObject("order");
        }
    }

    /** The orders placed, starting with search.json's: each its mobile's; a shop order (14) joins the shop's orders. */
    static synchronized Map<String, JsonObject> placed() throws Exception {
        if (!seeded) {
            seeded = true;
            for (JsonElement e : DevServer.data("search").getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                boolean shop = o.get("product_type").getAsInt() == 14;
                JsonObject p = place(o.get("order_no").getAsString(), shop ? "shop" : "start");
                p.addProperty("owner", BaseRoutes.token(BaseRoutes.uid(o.remove("mobile").getAsString())));
                p.add("m_time", o.get("m_time"));
                if (shop) {
                    JsonObject s = JsonParser.parseString(o.get("expand").getAsString()).getAsJsonObject();
                    // its service time, if any: days from today at a time of day
                    JsonObject at = DevServer.data("orders").getAsJsonObject("service_times").getAsJsonObject(str(o, "order_no"));
                    if (at != null) {
                        LocalDateTime time = LocalDate.now().plusDays(at.get("day_offset").getAsInt()).atTime(LocalTime.parse(at.get("time").getAsString()));
                        s.addProperty("serviceTime", time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                        s.addProperty("serviceTimeShow", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                    }
                    OpenRoutes.ORDERS.putIfAbsent(str(o, "order_no"), s);
                } else {
                    p.add("order", o);
                }
                PLACED.putIfAbsent(str(o, "order_no"), p);
            }
        }
        return PLACED;
    }

    /** The user's (the token's) coming services: their shop orders in service (11, 13, 14, 17) from today on, soonest first. */
    private static Object schedule(DevServer.Call c) throws Exception {
        String token = String.valueOf(c.param("pt_token"));
        List<JsonObject> coming = new ArrayList<>();
        for (JsonObject p : placed().values()) {
            JsonObject s = p.get("kind").getAsString().equals("shop") && p.get("owner").getAsString().equals(token)
                    ? OpenRoutes.ORDERS.get(p.get("order_no").getAsString()) : null;
            if (s != null && s.has("serviceTime") && java.util.Arrays.asList(11, 13, 14, 17).contains(s.get("status").getAsInt())
                    && !day(s).toLocalDate().isBefore(LocalDate.now())) {
                coming.add(s);
            }
        }
        coming.sort((a, b) -> Long.compare(a.get("serviceTime").getAsLong(), b.get("serviceTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject s : coming) {
            JsonObject j = new JsonObject();
            j.add("subject", s.get("goodsName"));
            j.add("orderNo", s.get("orderNo"));
            j.add("goodsIcon", s.get("goodsIcon"));
            j.add("cpName", s.get("provider"));
            j.add("statusDesc", DevServer.data("orders").getAsJsonObject("shop_status").get("" + s.get("status").getAsInt()));
            j.addProperty("afterDays", ChronoUnit.DAYS.between(LocalDate.now(), day(s).toLocalDate()));
            j.addProperty("timeDesc", day(s).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            list.add(j);
        }
        return DevServer.ok(list);
    }

    /** A shop order's service time. */
    private static LocalDateTime day(JsonObject shop) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(shop.get("serviceTime").getAsLong()), ZoneId.systemDefault());
    }

    /** The user's orders (the token's), newest first, page (from 1) of page_size. */
    private static Object orderList(DevServer.Call c) throws Exception {
        String token = String.valueOf(c.param("pt_token"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : placed().values()) {
            JsonObject o = p.get("owner").getAsString().equals(token) ? current(p) : null;
            if (o != null) {
                all.add(o);
            }
        }
        all.sort((a, b) -> Long.compare(b.get("m_time").getAsLong(), a.get("m_time").getAsLong()));
        int page = c.param("page") == null ? 1 : Integer.parseInt(c.param("page"));
        int size = c.param("page_size") == null ? 20 : Integer.parseInt(c.param("page_size"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        return DevServer.ok(list);
    }
}
