// Stand-in server routes of the hotel part: the hotel XML calls (query and order), answered in XML
// from the request and hotel.json; orders are kept in memory for the run. A policy with a guarantee
// (danBaoType not 0) takes an order only with a credit card. The hotels' (search.json's too) and rooms' pictures
// (dl.example/hotel/, hotel.json's image_base_url, as handed out and at the 400x300 the detail's
// photos and the room page ask for) are drawn as the shop coupons' are.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HotelRoutes {

    private static final Map<String, JsonObject> ORDERS = new LinkedHashMap<>();
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    static void add(Map<String, DevServer.Route> r) {
        r.put("/sbiz/hotel/query", HotelRoutes::answer);
        r.put("/sbiz/hotel/order", HotelRoutes::answer);
        for (String pic : new String[] {"h/10001", "h/10001_a", "h/10001_b", "h/10001_c", "h/10002", "h/10002_a",
                "h/10003", "h/10003_a", "h/10003_b", "h/20001", "h/20001_a", "h/20002", "h/50001", "h/50002", "h/50003", "h/50004", "h/50005", "r/R1", "r/R2",
                "r/R3"}) {
            r.put("dl.example/hotel/" + pic + "_240x180.jpg", OperateRoutes::couponPicture);
            r.put("dl.example/hotel/" + pic + "_400x300.jpg", OperateRoutes::couponPicture);
        }
    }

    private static JsonObject data() throws Exception {
        return DevServer.data("hotel");
    }

    /** serviceName of the header, the body's fields, and the reply of that service. */
    private static Object answer(DevServer.Call c) throws Exception {
        Map<String, String> f = new HashMap<>();
        Matcher m = FIELD.matcher(c.body);
        while (m.find()) {
            f.put(m.group(1), m.group(2));
        }
        String service = String.valueOf(f.get("serviceName"));
        JsonObject body = new JsonObject();
        String type = "0";
        String desc = "成功";
        switch (service) {
            case "GetHotelList": hotelList(f, body); break;
            case "GetCountyListByCityId": body.add("countyList", counties(f.get("cityId"))); break;
            case "GetHotelDetail": body.add("hotelInfo", hotelInfo(hotel(f.get("hotelId")))); break;
            case "GetHotelImageList": images(hotel(f.get("hotelId")), body); break;
            case "GetHotelTrafficInfo": body.add("trafficInfoList", traffic(hotel(f.get("hotelId")))); break;
            case "GetHotelRoomsWithPolicy": body.add("hotelRoomList", rooms(f)); break;
            case "SubmitHotelOrder": type = submit(f, body); desc = "0".equals(type) ? "预订成功" : "1".equals(type) ? "已存在相同订单" : type; break;
            case "GetHotelOrderDetail": body.add("orderList", orderList(f.get("serialIds"))); break;
            case "CancelOrder": type = cancel(f, body); desc = "0".equals(type) ? "取消成功" : "订单不存在或不可取消"; break;
            default: type = "9"; desc = "unknown service " + service;
        }
        if (type.length() > 1) {
            desc = type;
            type = "2";
        }
        JsonObject header = new JsonObject();
        header.addProperty("rspType", type);
        header.addProperty("rspCode", "0".equals(type) || "1".equals(type) ? "0000" : "1001");
        header.addProperty("rspDesc", desc);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><response>");
        xml(sb, "header", header);
        xml(sb, "body", body);
        return sb.append("</response>").toString();
    }

    private static void xml(StringBuilder sb, String name, JsonElement e) {
        sb.append('<').append(name).append('>');
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                xml(sb, en.getKey(), en.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                xml(sb, "item", item);
            }
        } else if (!e.isJsonNull()) {
            sb.append(e.getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        sb.append("</").append(name).append('>');
    }

    static JsonObject hotel(String id) throws Exception {
        JsonArray all = data().getAsJsonArray("hotels").deepCopy();
        all.addAll(DevServer.data("search").getAsJsonArray("hotels")); // the hotels the search finds
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("hotelId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    /** Straight-line distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The city's hotels that fit the keyword, county, star, price range and radius; one page of them. */
    private static void hotelList(Map<String, String> f, JsonObject body) throws Exception {
        JsonArray fit = new JsonArray();
        String kw = f.get("keywords");
        String price = f.get("priceRange");
        String lat = f.get("latitude");
        for (JsonElement e : data().getAsJsonArray("hotels")) {
            JsonObject h = e.getAsJsonObject();
            double low = h.get("lowestPrice").getAsDouble();
            double dist = lat == null ? 0 : distance(Double.parseDouble(lat), Double.parseDouble(f.get("longitude")),
                    h.get("latitude").getAsDouble(), h.get("longitude").getAsDouble());
            if (!str(h, "city").equals(f.get("cityId"))
                    || kw != null && !kw.isEmpty() && !str(h, "hotelName").contains(kw) && !str(h, "address").contains(kw)
                    || f.get("countyId") != null && !str(h, "countyId").equals(f.get("countyId"))
                    || f.get("starRatedId") != null && !f.get("starRatedId").isEmpty() && !str(h, "star").equals(f.get("starRatedId"))
                    || price != null && price.contains(",") && (low < Double.parseDouble(price.split(",")[0])
                            || low > Double.parseDouble(price.split(",")[1]))
                    || f.get("radius") != null && dist > Integer.parseInt(f.get("radius"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String k : new String[] {"hotelId", "hotelName", "img", "address", "lowestPrice", "markNum", "starRatedName", "bizSectionName"}) {
                item.add(k, h.get(k));
            }
            item.addProperty("img", data().get("image_base_url").getAsString() + str(h, "img"));
            item.addProperty("distance", Math.round(dist));
            fit.add(item);
        }
        int page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(f.getOrDefault("pageSize", "20")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(fit.size(), page * size); i++) {
            list.add(fit.get(i));
        }
        body.addProperty("totalPage", (fit.size() + size - 1) / size);
        body.add("hotelList", list);
    }

    private static JsonArray counties(String city) throws Exception {
        JsonObject all = data().getAsJsonObject("counties");
        return city != null && all.has(city) ? all.getAsJsonArray(city) : new JsonArray();
    }

    private static JsonObject hotelInfo(JsonObject h) throws Exception {
        if (h == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        for (String k : new String[] {"hotelId", "hotelName", "address", "markNum", "starRatedName", "intro", "facility", "recreation", "latitude", "longitude"}) {
            info.add(k, h.get(k));
        }
        info.addProperty("img", data().get("image_base_url").getAsString() + str(h, "img"));
        return info;
    }

    private static void images(JsonObject h, JsonObject body) throws Exception {
        JsonArray list = new JsonArray();
        if (h != null) {
            for (JsonElement e : h.getAsJsonArray("images")) {
                JsonObject img = new JsonObject();
                img.add("imageUrl", e);
                list.add(img);
            }
        }
        body.addProperty("imageBaseUrl", data().get("image_base_url").getAsString());
        body.addProperty("totalCount", list.size());
        body.add("hotelImageList", list);
    }

    /** Each landmark at its factor times a distance drawn from the hotel id. */
    private static JsonArray traffic(JsonObject h) throws Exception {
        JsonArray list = new JsonArray();
        if (h != null) {
            int seed = Integer.parseInt(str(h, "hotelId")) % 7 + 1;
            for (JsonElement e : data().getAsJsonArray("traffic")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("distance", t.remove("factor").getAsDouble() * seed / 3.0);
                list.add(t);
            }
        }
        return list;
    }

    private static long nights(String come, String leave) {
        return Math.max(1, ChronoUnit.DAYS.between(LocalDate.parse(come), LocalDate.parse(leave)));
    }

    /** The hotel's rooms, each with its policies priced from the hotel's lowest price; one room/policy when asked. */
    private static JsonArray rooms(Map<String, String> f) throws Exception {
        JsonArray list = new JsonArray();
        JsonObject h = hotel(f.get("hotelId"));
        if (h == null || f.get("comeDate") == null || f.get("leaveDate") == null) {
            return list;
        }
        long nights = nights(f.get("comeDate"), f.get("leaveDate"));
        for (JsonElement re : data().getAsJsonArray("rooms")) {
            JsonObject room = re.getAsJsonObject().deepCopy();
            double factor = room.remove("factor").getAsDouble();
            if (f.get("roomTypeId") != null && !f.get("roomTypeId").equals(str(room, "roomTypeId"))) {
                continue;
            }
            room.addProperty("photoUrl", data().get("image_base_url").getAsString() + "r/" + str(room, "roomTypeId") + "_240x180.jpg");
            JsonArray policies = new JsonArray();
            for (JsonElement pe : data().getAsJsonArray("policies")) {
                JsonObject p = pe.getAsJsonObject().deepCopy();
                double avg = Math.round(h.get("lowestPrice").getAsDouble() * factor * p.remove("priceFactor").getAsDouble());
                if (f.get("policyId") != null && !f.get("policyId").equals(str(p, "policyId"))) {
                    continue;
                }
                p.addProperty("avgAmount", avg);
                p.addProperty("roomAdviceAmount", String.valueOf(avg * nights));
                p.addProperty("roomBreakfast", str(room, "breakfast"));
                p.addProperty("bookingFlag", 0);
                policies.add(p);
            }
            room.add("pricePolicyList", policies);
            list.add(room);
        }
        return list;
    }

    /** "0" new order, "1" the same order exists, else the reason (sent with rspType 2). */
    private static synchronized String submit(Map<String, String> f, JsonObject body) throws Exception {
        JsonObject h = hotel(f.get("hotelId"));
        if (h == null || rooms(f).size() == 0) {
            return "房型不存在";
        }
        if (f.get("contactName") == null || f.get("contactMobile") == null || !f.get("contactMobile").matches("1\\d{10}")) {
            return "联系人信息不完整";
        }
        JsonArray policies = rooms(f).get(0).getAsJsonObject().getAsJsonArray("pricePolicyList");
        if (policies.size() > 0 && policies.get(0).getAsJsonObject().get("danBaoType").getAsInt() != 0
                && (f.get("creditCardNo") == null || !f.get("creditCardNo").matches("\\d{13,19}") || f.get("creditCardHolder") == null)) {
            return "该房型需信用卡担保";
        }
        for (JsonObject o : ORDERS.values()) {
            if (str(o, "hotelId").equals(f.get("hotelId")) && str(o, "roomTypeId").equals(f.get("roomTypeId"))
                    && str(o, "comeDate").equals(f.get("comeDate")) && str(o, "contactMobile").equals(f.get("contactMobile"))
                    && o.get("isCanCancel").getAsInt() == 1) {
                JsonArray same = new JsonArray();
                JsonObject s = new JsonObject();
                s.addProperty("tcOrder", str(o, "serialId"));
                same.add(s);
                body.add("sameOrderInfoList", same);
                return "1";
            }
        }
        String serial = String.format("2026%016d", ORDERS.size() + 1 + Math.abs(f.get("contactMobile").hashCode() % 1000) * 1000L);
        JsonObject room = rooms(f).get(0).getAsJsonObject();
        double total = Double.parseDouble(f.get("totalAmountPrice"));
        JsonObject o = new JsonObject();
        o.addProperty("serialId", serial);
        o.addProperty("hotelId", f.get("hotelId"));
        o.addProperty("hotelName", str(h, "hotelName"));
        o.addProperty("roomTypeId", f.get("roomTypeId"));
        o.addProperty("roomTypeName", str(room, "roomName"));
        o.addProperty("comeDate", f.get("comeDate"));
        o.addProperty("leaveDate", f.get("leaveDate"));
        o.addProperty("roomAmount", Integer.parseInt(f.get("rooms")));
        o.addProperty("totalAmount", total);
        o.addProperty("orderStatusDesc", "待确认");
        o.addProperty("contactName", f.get("contactName"));
        o.addProperty("contactMobile", f.get("contactMobile"));
        o.addProperty("isCanCancel", 1);
        ORDERS.put(serial, o);
        JsonObject order = new JsonObject();
        order.addProperty("serialId", serial);
        order.addProperty("amount", Math.round(total * 100));
        body.add("hotelorder", order);
        return "0";
    }

    private static synchronized JsonArray orderList(String serials) {
        JsonArray list = new JsonArray();
        if (serials != null) {
            for (String s : serials.split(",")) {
                if (ORDERS.containsKey(s)) {
                    list.add(ORDERS.get(s));
                }
            }
        }
        return list;
    }

    /** Cancels an order that can still be cancelled, when the mobile is the order's. */
    private static synchronized String cancel(Map<String, String> f, JsonObject body) throws Exception {
        JsonObject o = ORDERS.get(f.get("serialId"));
        if (o == null || o.get("isCanCancel").getAsInt() != 1 || !str(o, "contactMobile").equals(f.get("mobile"))) {
            return "1";
        }
        o.addProperty("isCanCancel", 0);
        o.addProperty("orderStatusDesc", "已取消");
        OrdersRoutes.hotelCancelled("H" + f.get("serialId"));
        body.addProperty("serialId", f.get("serialId"));
        return "0";
    }
}
