// Stand-in server routes of the travel part: the express query, the Kuaidi taxi calls, the bus lines, the
// customer service's common problems (/newview/problem) and the operation config that switches the online
// customer service on (/view/opconfig), each only when newer than the data_version sent; and the birthday
// cards' pictures (img.greetings.example, one disc each, drawn here) and the KFC/McDonald's coupons'
// (dl.example/coupons, drawn as the shop coupons' are).
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fakes the travel server's answers from the travel data file and fixed arithmetic rather than
 * from live services. Parcel tracking steps come from the sum of the tracking number's digits, so
 * the same number always yields the same steps. Taxi orders exist only in an in-memory map for the
 * run. Each order's id keeps its creation second in the part above the last three digits. An order
 * counts as accepted once it is older than the configured accept seconds, and the reported driver
 * position moves 0.0005 degrees closer to the pick-up point per second waited. Card pictures are
 * drawn from the digit before ".png" in the path rather than fetched.
 */
final class TravelRoutes {

    /** The orders placed in this run: id to {pick-up lat, pick-up lng, 1 once cancelled}. */
    private static final Map<Long, double[]> ORDERS = new ConcurrentHashMap<>();

    static void add(Map<String, DevServer.Route> r) {
        r.put("/express/query", TravelRoutes::expressQuery);
        r.put("/view/coupons", TravelRoutes::coupons);
        r.put("/taxi/kuaidi/order/create", TravelRoutes::createOrder);
        r.put("/taxi/kuaidi/order/query", TravelRoutes::queryOrder);
        r.put("/taxi/kuaidi/order/cancel", TravelRoutes::cancelOrder);
        r.put("/taxi/kuaidi/order/comment", TravelRoutes::comment);
        r.put("/taxi/kuaidi/driver/nearby", TravelRoutes::nearbyDrivers);
        r.put("/taxi/kuaidi/driver/position", TravelRoutes::driverPosition);
        r.put("/taxi/kuaidi/pay/param", TravelRoutes::payParam);
        r.put("/bus/lines", TravelRoutes::busLines);
        r.put("/newview/problem", c -> versioned("problems", c));
        r.put("/view/opconfig", c -> versioned("opconfig", c));
        for (int i = 1; i <= 4; i++) {
            r.put("img.greetings.example/activity/common/zhujuntu/app_pic_remind_card0" + i + ".png", TravelRoutes::card);
        }
        r.put("dl.example/coupons/kfc.png", OperateRoutes::couponPicture);
    }

    private static JsonObject data() throws Exception {
        return DevServer.data("travel");
    }

    /** Sum of the digits of s: the seed of every computed answer. */
    private static int seed(String s) {
        int sum = 0;
        for (char ch : s.toCharArray()) {
            sum += Character.isDigit(ch) ? ch - '0' : ch % 10;
        }
        return sum;
    }

    /** Known company: its tracking steps. Unknown: the companies whose number pattern fits (one fitting gives its steps). */
    private static Object expressQuery(DevServer.Call c) throws Exception {
        String no = c.param("no");
        if (no == null || no.isEmpty()) {
            return DevServer.fail("1001", "no");
        }
        String com = c.param("com");
        JsonArray fitting = new JsonArray();
        JsonObject company = null;
        for (JsonElement e : data().getAsJsonArray("express_companies")) {
            JsonObject o = e.getAsJsonObject();
            String code = o.get("code").getAsString();
            if (code.equals(com) || (com == null || com.isEmpty()) && no.matches(o.get("pattern").getAsString())) {
                JsonObject item = new JsonObject();
                item.addProperty("code", code);
                item.addProperty("name", o.get("name").getAsString());
                fitting.add(item);
                company = item;
            }
        }
        JsonObject result = new JsonObject();
        if (fitting.size() > 1) {
            result.add("companies", fitting);
        } else if (company != null) {
            result.add("detail", steps(no, company));
        }
        return DevServer.ok(result);
    }

    private static JsonObject steps(String no, JsonObject company) throws Exception {
        int seed = seed(no);
        JsonArray cities = data().getAsJsonArray("express_cities");
        JsonArray templates = data().getAsJsonArray("express_steps");
        int count = 1 + seed % templates.size();
        String name = company.get("name").getAsString();
        JsonArray list = new JsonArray();
        for (int i = 0; i < count; i++) {
            String city = cities.get((seed + i) % cities.size()).getAsString();
            JsonObject step = new JsonObject();
            step.addProperty("time", String.format("2026-12-%02d %02d:%02d:00", 1 + i, (seed + 3 * i) % 24, (seed * 7 + i) % 60));
            step.addProperty("content", String.format(templates.get(i).getAsString(), i == templates.size() - 1 ? name : city, name));
            list.add(step);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("no", no);
        detail.addProperty("company", name);
        detail.addProperty("companyCode", company.get("code").getAsString());
        detail.addProperty("status", count == templates.size() ? "3" : "0");
        detail.add("data", list);
        return detail;
    }

    /** KFC (coupontype 1) or McDonald's (2) coupons by day part, valid for coupon_days from now, as CMS data. */
    private static Object coupons(DevServer.Call c) throws Exception {
        JsonArray parts = data().getAsJsonObject("coupons").getAsJsonArray(String.valueOf(c.param("coupontype")));
        JsonObject o = new JsonObject();
        if (parts == null) {
            o.addProperty("ret_code", 0);
            return o;
        }
        long now = System.currentTimeMillis();
        long end = now + data().get("coupon_days").getAsLong() * 24 * 3600 * 1000;
        JsonArray dayparts = new JsonArray();
        int id = 0;
        for (JsonElement p : parts) {
            JsonObject part = p.getAsJsonObject();
            JsonObject daypart = new JsonObject();
            daypart.addProperty("id", dayparts.size() + 1);
            daypart.addProperty("start", part.get("start").getAsString());
            daypart.addProperty("end", part.get("end").getAsString());
            JsonArray coupons = new JsonArray();
            for (JsonElement e : part.getAsJsonArray("coupons")) {
                JsonObject coupon = new JsonObject();
                coupon.addProperty("id", ++id);
                coupon.addProperty("start", now);
                coupon.addProperty("end", end);
                coupon.addProperty("desc", part.get("daypart").getAsString() + " " + e.getAsJsonArray().get(0).getAsString());
                coupon.addProperty("price", e.getAsJsonArray().get(1).getAsFloat());
                coupon.addProperty("picSmall", "http://dl.example/coupons/kfc.png?pic=" + c.param("coupontype") + "_" + id + "_s");
                coupon.addProperty("picLarge", "http://dl.example/coupons/kfc.png?pic=" + c.param("coupontype") + "_" + id);
                coupons.add(coupon);
            }
            daypart.add("coupons", coupons);
            dayparts.add(daypart);
        }
        JsonObject bean = new JsonObject();
        bean.add("dayparts", dayparts);
        o.addProperty("ret_code", 1);
        o.addProperty("data_version", 1);
        o.addProperty("data", bean.toString());
        o.addProperty("server_time", now);
        return o;
    }

    private static Object versioned(String key, DevServer.Call c) throws Exception {
        JsonObject entry = data().getAsJsonObject(key);
        String sent = c.param("data_version");
        JsonObject o = new JsonObject();
        boolean newer = sent == null || sent.isEmpty() || Integer.parseInt(sent) < entry.get("data_version").getAsInt();
        o.addProperty("ret_code", newer ? 1 : 0);
        if (newer) {
            o.addProperty("data_version", entry.get("data_version").getAsInt());
            o.addProperty("data", entry.get("data").toString());
        }
        return o;
    }

    /** A birthday card's picture: one disc on white, its colour from the card's number. */
    private static Object card(DevServer.Call c) throws Exception {
        int n = c.path.charAt(c.path.length() - 5) - '0';
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 320);
        g.setColor(Color.getHSBColor(n / 4f, 0.6f, 0.9f));
        g.fillOval(40, 80, 160, 160);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static JsonObject kuaidi(int errCode) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", errCode);
        return o;
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("^1\\d{10}$");
    }

    /** The order id carries its creation time (seconds), so a query can tell how long it waited. */
    private static Object createOrder(DevServer.Call c) {
        if (!isMobile(c.param("pmob"))) {
            return kuaidi(1002);
        }
        if (c.param("from") == null || c.param("to") == null) {
            return kuaidi(1001);
        }
        JsonObject o = kuaidi(0);
        long orderId = System.currentTimeMillis() / 1000 * 1000 + (seed(c.param("pmob")) + ORDERS.size()) % 1000;
        ORDERS.put(orderId, new double[]{Double.parseDouble(c.param("flat")), Double.parseDouble(c.param("flng")), 0});
        o.addProperty("orderId", orderId);
        return o;
    }

    /** The placed order the call names, or null when there is none or it was cancelled. */
    private static double[] orderOf(DevServer.Call c) {
        double[] order = c.param("orderId") == null ? null : ORDERS.get(Long.parseLong(c.param("orderId")));
        return order == null || order[2] != 0 ? null : order;
    }

    private static Object cancelOrder(DevServer.Call c) {
        double[] order = orderOf(c);
        if (order == null) {
            return kuaidi(1003);
        }
        order[2] = 1;
        return kuaidi(0);
    }

    private static JsonObject driverOf(long orderId) throws Exception {
        JsonArray drivers = data().getAsJsonArray("kuaidi_drivers");
        return drivers.get((int) (orderId % drivers.size())).getAsJsonObject();
    }

    private static Object queryOrder(DevServer.Call c) throws Exception {
        double[] order = orderOf(c);
        if (order == null) {
            return kuaidi(1003);
        }
        long orderId = Long.parseLong(c.param("orderId"));
        long waited = System.currentTimeMillis() / 1000 - orderId / 1000;
        JsonObject o = kuaidi(0);
        o.addProperty("driverCount", 1 + orderId % 7);
        if (waited < data().get("kuaidi_accept_seconds").getAsLong()) {
            o.addProperty("orderState", 2);
        } else {
            JsonObject d = driverOf(orderId);
            o.addProperty("orderState", 3);
            o.addProperty("driverName", d.get("name").getAsString());
            o.addProperty("driverPhone", d.get("phone").getAsString());
            o.addProperty("driverLicense", d.get("license").getAsString());
            o.addProperty("driverLat", order[0] + 0.02);
            o.addProperty("driverLng", order[1] + 0.02);
        }
        return o;
    }

    private static Object nearbyDrivers(DevServer.Call c) throws Exception {
        double lat = Double.parseDouble(c.param("lat"));
        double lng = Double.parseDouble(c.param("lng"));
        JsonArray list = new JsonArray();
        int i = 0;
        for (JsonElement e : data().getAsJsonArray("kuaidi_drivers")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("lat", lat + (i - 1) * 0.002);
            d.addProperty("lng", lng + (i % 2 == 0 ? 0.003 : -0.003));
            list.add(d);
            i++;
        }
        JsonObject o = kuaidi(0);
        o.add("drivers", list);
        return o;
    }

    private static Object driverPosition(DevServer.Call c) {
        double[] order = orderOf(c);
        if (order == null) {
            return kuaidi(1003);
        }
        long orderId = Long.parseLong(c.param("orderId"));
        long waited = System.currentTimeMillis() / 1000 - orderId / 1000;
        JsonObject o = kuaidi(0);
        // The driver closes in on the pick-up point as the order ages.
        o.addProperty("lat", order[0] + Math.max(0, 0.02 - waited * 0.0005));
        o.addProperty("lng", order[1] + Math.max(0, 0.02 - waited * 0.0005));
        return o;
    }

    private static Object comment(DevServer.Call c) {
        String score = c.param("comment");
        int s = score == null ? 0 : Integer.parseInt(score);
        return kuaidi(s >= 1 && s <= 5 && c.param("orderId") != null ? 0 : 1001);
    }

    private static Object payParam(DevServer.Call c) throws Exception {
        String money = c.param("money");
        if (money == null || !money.matches("^\\d+(\\.\\d{1,2})?$") || Double.parseDouble(money) <= 0) {
            return kuaidi(1001);
        }
        JsonObject o = kuaidi(0);
        o.addProperty("pay_string", "partner=\"" + data().get("alipay_partner").getAsString() + "\"&out_trade_no=\""
                + c.param("orderId") + "\"&subject=\"taxi\"&total_fee=\"" + money + "\"");
        return o;
    }

    /** The city's lines whose name or stops hold the keyword, in data order; sort is the line's number. */
    private static Object busLines(DevServer.Call c) throws Exception {
        String keyword = c.param("keyword");
        if (keyword == null || keyword.isEmpty()) {
            return DevServer.fail("1001", "keyword");
        }
        JsonArray list = new JsonArray();
        JsonArray lines = data().getAsJsonObject("bus_lines").getAsJsonArray(String.valueOf(c.param("city")));
        for (JsonElement e : lines == null ? new JsonArray() : lines) {
            String name = e.getAsJsonArray().get(0).getAsString(), stations = e.getAsJsonArray().get(1).getAsString();
            if (name.contains(keyword) || stations.contains(keyword)) {
                JsonObject line = new JsonObject();
                line.addProperty("name", name);
                line.addProperty("stations", stations);
                String digits = name.replaceAll("\\D", "");
                line.addProperty("sort", digits.isEmpty() ? 0 : Integer.parseInt(digits));
                list.add(line);
            }
        }
        return DevServer.ok(list);
    }
}
