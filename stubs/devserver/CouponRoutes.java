// Stand-in server routes of the coupon screens: the vouchers usable at checkout (/coupon/availableList:
// the user's, those OperateRoutes gave the pt_token sent, of the asked scope and goods), the voucher
// centre's pages (/coupon/centerList: newest first, a later page older than c_time; what is left and
// whether the user holds each), grabbing one (/coupon/grab: once a user, while any is left) and joining a
// coupon share (/coupon/join: once a user, while it has joins left; its vouchers then count at checkout).
// The centre's vouchers' icons (dl.example/coupons/center-<id>.png) are drawn as plain blocks. Both give the user the coupon (OperateRoutes' /coupon/list answers it).
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CouponRoutes {

    private static final long START = System.currentTimeMillis();
    /** Per user, the ids of the centre's vouchers grabbed. */
    private static final Map<String, Set<Long>> GRABBED = new HashMap<>();
    /** Per user, the gids of the coupon shares joined. */
    private static final Map<String, Set<Long>> JOINED = new HashMap<>();

    static void add(Map<String, DevServer.Route> r) {
        r.put("/coupon/availableList", CouponRoutes::available);
        r.put("/coupon/centerList", CouponRoutes::centerList);
        r.put("/coupon/grab", CouponRoutes::grab);
        r.put("/coupon/join", CouponRoutes::join);
        for (int id = 601; id <= 604; id++) { // the centre's vouchers' icons, square as its rows show them (64dp)
            r.put("dl.example/coupons/center-" + id + ".png", OperateRoutes.picture(128, 128));
        }
    }

    private static JsonObject data() throws Exception {
        return DevServer.data("coupon");
    }

    private static long cTime(JsonObject v) {
        return START - v.get("hours_ago").getAsLong() * 3600000L;
    }

    private static int grabs(long id) {
        int n = 0;
        for (Set<Long> ids : GRABBED.values()) {
            n += ids.contains(id) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject centreVoucher(long id) throws Exception {
        for (JsonElement e : data().getAsJsonArray("center")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The coupons the run knows: those of operate.json, the redeemed, grabbed and joined ones. */
    static synchronized List<JsonObject> known(long now) throws Exception {
        List<JsonObject> all = new ArrayList<>();
        JsonObject operate = DevServer.data("operate");
        for (JsonElement e : operate.getAsJsonArray("vouchers")) {
            all.add(OperateRoutes.voucher(e.getAsJsonObject(), now));
        }
        for (String code : OperateRoutes.REDEEMED.keySet()) {
            all.add(OperateRoutes.voucher(operate.getAsJsonObject("codes").getAsJsonObject(code), now));
        }
        for (Set<Long> ids : GRABBED.values()) {
            for (long id : ids) {
                JsonObject v = OperateRoutes.voucher(centreVoucher(id).getAsJsonObject("voucher"), now);
                v.addProperty("id", id);
                all.add(v);
            }
        }
        for (Set<Long> gids : JOINED.values()) {
            for (long gid : gids) {
                for (JsonElement e : share(gid).getAsJsonArray("vouchers")) {
                    all.add(OperateRoutes.voucher(e.getAsJsonObject(), now));
                }
            }
        }
        return all;
    }

    private static synchronized Object available(DevServer.Call c) throws Exception {
        List<JsonObject> all = OperateRoutes.given(c);
        String scope = c.param("scope");
        Set<String> gids = c.param("gids") == null ? null : new HashSet<>(Arrays.asList(c.param("gids").split(",")));
        JsonArray result = new JsonArray();
        for (JsonObject v : all) {
            boolean inScope = scope == null || scope.isEmpty() || scope.equals(v.get("scope").getAsString());
            boolean forGoods = gids == null || !v.has("gids") || v.get("gids").getAsString().isEmpty()
                    || !java.util.Collections.disjoint(gids, Arrays.asList(v.get("gids").getAsString().split(",")));
            if (inScope && forGoods) {
                result.add(v);
            }
        }
        JsonObject page = new JsonObject();
        page.add("result", result);
        page.addProperty("total", result.size());
        return DevServer.ok(page);
    }

    private static synchronized Object centerList(DevServer.Call c) throws Exception {
        int pageNo = c.param("page_no") == null ? 1 : Integer.parseInt(c.param("page_no"));
        long before = c.param("c_time") == null ? 0 : Long.parseLong(c.param("c_time"));
        int size = data().get("page_size").getAsInt();
        Set<Long> mine = GRABBED.getOrDefault(c.param("open_token"), new HashSet<>());
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("center")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> Long.compare(cTime(b), cTime(a)));
        JsonArray result = new JsonArray();
        for (JsonObject v : all) {
            if (result.size() < size && (pageNo <= 1 || cTime(v) < before)) {
                long id = v.get("id").getAsLong();
                JsonObject bean = new JsonObject();
                bean.addProperty("id", id);
                for (String k : new String[] {"title", "desc", "price", "count"}) {
                    bean.add(k, v.get(k));
                }
                bean.addProperty("imgurl", "http://dl.example/coupons/center-" + id + ".png");
                bean.addProperty("rest_count", v.get("count").getAsInt() - v.get("taken").getAsInt() - grabs(id));
                bean.addProperty("is_getted", mine.contains(id) ? 1 : 0);
                bean.addProperty("is_show", 1);
                bean.addProperty("c_time", cTime(v));
                bean.addProperty("m_time", cTime(v));
                result.add(bean);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("page_no", pageNo);
        page.addProperty("page_size", size);
        page.addProperty("total", all.size());
        page.add("result", result);
        return DevServer.ok(page);
    }

    private static synchronized Object grab(DevServer.Call c) throws Exception {
        String user = c.param("open_token");
        if (user == null || user.isEmpty()) {
            return DevServer.fail("1003", data().get("no_user").getAsString());
        }
        long id = c.param("id") == null ? 0 : Long.parseLong(c.param("id"));
        JsonObject v = centreVoucher(id);
        if (v == null) {
            return DevServer.fail("2003", data().get("no_coupon").getAsString());
        }
        JsonObject bean = new JsonObject();
        Set<Long> mine = GRABBED.computeIfAbsent(user, k -> new HashSet<>());
        if (mine.contains(id)) {
            bean.addProperty("statuscode", "1002");
            bean.addProperty("msg", data().get("has_grabbed").getAsString());
        } else if (v.get("count").getAsInt() - v.get("taken").getAsInt() - grabs(id) <= 0) {
            bean.addProperty("statuscode", "1001");
            bean.addProperty("msg", data().get("none_left").getAsString());
        } else {
            mine.add(id);
            JsonObject voucher = OperateRoutes.voucher(v.getAsJsonObject("voucher"), System.currentTimeMillis());
            voucher.addProperty("id", id);
            OperateRoutes.give(c, voucher);
            bean.addProperty("statuscode", "0000");
            bean.addProperty("msg", data().get("grabbed").getAsString());
            bean.add("voucher", voucher);
        }
        return DevServer.ok(bean);
    }

    private static JsonObject share(long gid) throws Exception {
        for (JsonElement e : data().getAsJsonArray("shares")) {
            if (e.getAsJsonObject().get("gid").getAsLong() == gid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Joins a shared coupon group (pt_token, gid): once a user, while the share has joins left; its vouchers become the user's. */
    private static synchronized Object join(DevServer.Call c) throws Exception {
        String user = c.param("pt_token");
        if (user == null || user.isEmpty()) {
            return DevServer.fail("1003", data().get("no_user").getAsString());
        }
        long gid = c.param("gid") == null ? 0 : Long.parseLong(c.param("gid"));
        JsonObject share = share(gid);
        if (share == null) {
            return DevServer.fail("2003", data().get("no_coupon").getAsString());
        }
        Set<Long> mine = JOINED.computeIfAbsent(user, k -> new HashSet<>());
        int joins = 0;
        for (Set<Long> g : JOINED.values()) {
            joins += g.contains(gid) ? 1 : 0;
        }
        if (mine.contains(gid)) {
            return DevServer.fail("1002", data().get("has_grabbed").getAsString());
        }
        if (joins >= share.get("count").getAsInt()) {
            return DevServer.fail("1001", data().get("none_left").getAsString());
        }
        mine.add(gid);
        for (JsonElement e : share.getAsJsonArray("vouchers")) {
            OperateRoutes.give(c, OperateRoutes.voucher(e.getAsJsonObject(), System.currentTimeMillis()));
        }
        return DevServer.ok(share.getAsJsonArray("vouchers"));
    }
}
