// Stand-in server routes of the open (home-service shop) part: goods list and detail, CP page,
// comments, service times, creating, paying and handling service orders. Goods, CPs and comments
// come from open.json; orders live in memory, built from the create-order request.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class OpenRoutes {

    /** Orders by order number; statuses follow the order detail page (17 submitted, 9 unpaid...). */
    static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong ORDER_SEQ = new AtomicLong(1);
    /** Comments written through /goodsComment/add, listed after those of the data file. */
    static final JsonArray ADDED_COMMENTS = new JsonArray();

    static void add(Map<String, DevServer.Route> r) {
        r.put("/alltrusteeview/goodslist", OpenRoutes::goodsList);
        r.put("/alltrusteeview/goodslist_time", c -> code0(dateSlots(c)));
        r.put("/openGoods/queryGoodsBaseInfo", OpenRoutes::goodsDetail);
        r.put("/alltrusteeview/cpinfo", OpenRoutes::cpInfo);
        r.put("/goodsComment/list", OpenRoutes::comments);
        r.put("/goodsComment/add", OpenRoutes::addComment);
        r.put("/sys/time", c -> code0(System.currentTimeMillis()));
        r.put("/daojia/queryServiceTime", c -> code0(dateSlots(c)));
        r.put("/pay/order/self", OpenRoutes::createOrder);
        r.put("/pay/order/self/detail", OpenRoutes::orderDetail);
        r.put("/pay/order/self/refund", OpenRoutes::refund);
        r.put("/pay/order/cancel", OpenRoutes::cancel);
        r.put("/daojia/order/userFinishOrder", c -> orderAction(c, "orderNo", 15));
        r.put("/daojia/order/urge", c -> orderAction(c, "orderNo", -1));
        r.put("/appeal/complain", c -> orderAction(c, "orderNo", -1));
        r.put("/pay/order/list/laterPayOrder", OpenRoutes::unpaidOrders);
        r.put("/openGoods/queryGoodsInfoForCreateOrder", OpenRoutes::createOrderConfig);
        r.put("/alltrusteeview/goodsCategoryInfo", OpenRoutes::categoryInfo);
        r.put("/daojia/isValidAddress", c -> code0(c.param("city") == null || !c.param("city").isEmpty() ? 1 : 0));
        r.put("/promotion/queryActivityStatus", c -> code0(new JsonArray()));
        r.put("/alltrusteeview/goods_recommend", c -> code0(new JsonArray()));
        r.put("/alltrusteeview/getNewGoodsRemark", c -> code0(null));
        r.put("/vip/recharge_recommend_by_goods", c -> DevServer.ok(null));
        r.put("/pay/order/refund_config", OpenRoutes::refundConfig);
        r.put("/daojia/queryAvailableStaff", OpenRoutes::staff);
        r.put("/daojia/queryRecommendStaff", OpenRoutes::staff);
        r.put("/daojia/order/queryCpReplyUrgeInfo", OpenRoutes::urgeReply);
        r.put("/daojia/order/readCpReplyUrgeInfo", c -> orderAction(c, "orderNo", -1));
        r.put("/pay/order/fill_price/new", OpenRoutes::fillPrice);
        r.put("/pay/order/packages/usable", OpenRoutes::usablePackages);
    }

    private static JsonObject data() throws Exception {
        return DevServer.data("open");
    }

    /** The open platform's envelope: code 0 is success. */
    static JsonObject code(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject code0(Object data) {
        JsonObject o = code(0, "success");
        if (data != null) {
            o.add("data", DevServer.GSON.toJsonTree(data));
        }
        return o;
    }

    private static long num(DevServer.Call c, String name, long def) {
        String v = c.param(name);
        return v == null || v.isEmpty() ? def : Long.parseLong(v);
    }

    private static JsonObject byId(String list, long id) throws Exception {
        for (JsonElement e : data().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Goods of the category, CP and tag asked for (0 = any), a page of page_size; the CPs (only the one asked for). */
    private static Object goodsList(DevServer.Call c) throws Exception {
        long category = num(c, "category_id", 0), cp = num(c, "cp_id", 0), tag = num(c, "tag_id", 0);
        int page = (int) num(c, "page", 1), size = (int) num(c, "page_size", 20);
        JsonArray goods = new JsonArray();
        int index = 0;
        for (JsonElement e : data().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((category == 0 || g.get("category_id").getAsLong() == category)
                    && (cp == 0 || g.get("cpid").getAsLong() == cp)
                    && (tag == 0 || g.get("tag_id").getAsLong() == tag)
                    && index++ >= (page - 1) * size && goods.size() < size) {
                goods.add(g);
            }
        }
        JsonArray cps = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("cps")) {
            JsonObject o = e.getAsJsonObject();
            if (cp != 0 && o.get("id").getAsLong() != cp) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String k : new String[] {"id", "name", "icon", "desc", "is_available", "tag"}) {
                item.add(k, o.get(k));
            }
            cps.add(item);
        }
        JsonObject list = new JsonObject();
        list.addProperty("current_tag_id", tag);
        list.add("sort_list", data().get("sort_list"));
        list.add("goods_list", goods);
        list.add("cp_list", cps);
        JsonObject o = code(0, "success");
        o.addProperty("is_index_view", 0);
        o.addProperty("server_time", System.currentTimeMillis());
        o.add("data", list);
        return o;
    }

    /** The detail of gid, in the detail's own field names. */
    private static Object goodsDetail(DevServer.Call c) throws Exception {
        JsonObject g = byId("goods", num(c, "gid", num(c, "goods_id", 0)));
        if (g == null) {
            return code(6, "no data");
        }
        JsonObject d = new JsonObject();
        d.addProperty("gid", g.get("id").getAsLong());
        d.addProperty("appid", g.get("cpid").getAsLong());
        d.addProperty("name", g.get("name").getAsString());
        d.addProperty("appName", g.get("cpname").getAsString());
        d.addProperty("price", g.get("price").getAsFloat());
        d.addProperty("favPrice", g.get("fav_price").getAsFloat());
        d.addProperty("priceUnit", g.get("price_unit").getAsString());
        d.addProperty("saleAmount", g.get("sold_count").getAsInt());
        d.addProperty("goodsDesc", g.get("goods_desc").getAsString());
        d.addProperty("is_support_cart", g.get("is_support_cart").getAsInt());
        d.addProperty("status", 1);
        d.addProperty("isInServiceRange", 1);
        d.addProperty("server_time", System.currentTimeMillis());
        d.add("sku", g.get("sku"));
        JsonObject cp = byId("cps", g.get("cpid").getAsLong());
        JsonObject app = new JsonObject();
        app.addProperty("appid", cp.get("id").getAsLong());
        app.addProperty("appName", cp.get("name").getAsString());
        app.addProperty("appIcon", cp.get("icon").getAsString());
        app.addProperty("servicePhone", cp.get("servicePhone").getAsString());
        app.addProperty("introduction", cp.get("introduction").getAsString());
        d.add("appBaseInfo", app);
        return code0(d);
    }

    private static Object cpInfo(DevServer.Call c) throws Exception {
        JsonObject cp = byId("cps", num(c, "cp_id", 0));
        return cp == null ? code(6, "no data") : code0(cp);
    }

    /** Comments of goods gid, or of CP cpid; the first is the high-quality one when selected. */
    private static Object comments(DevServer.Call c) throws Exception {
        long gid = num(c, "gid", 0), cpid = num(c, "cpid", 0);
        JsonArray list = new JsonArray();
        int good = 0;
        JsonArray all = data().getAsJsonArray("comments").deepCopy();
        synchronized (ADDED_COMMENTS) {
            all.addAll(ADDED_COMMENTS);
        }
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (gid != 0 && o.get("goodsId").getAsLong() == gid || cpid != 0 && o.get("cpid").getAsLong() == cpid) {
                list.add(o);
                good += o.get("score").getAsInt() >= 4 ? 1 : 0;
            }
        }
        JsonArray numbers = new JsonArray();
        String[] names = {"全部", "好评", "有图", "有内容"};
        int[] counts = {list.size(), good, 0, list.size()};
        for (int i = 0; i < names.length; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("levelName", names[i]);
            n.addProperty("count", counts[i]);
            numbers.add(n);
        }
        JsonObject o = code0(list);
        o.add("commentNumber", numbers);
        o.addProperty("commentAmount", list.size());
        o.addProperty("commentScore", list.size() == 0 ? 0 : 5);
        return o;
    }

    /** Keeps the comment (score = serviceExperience / 20) for the goods' and its CP's lists; answers its id. */
    private static Object addComment(DevServer.Call c) throws Exception {
        JsonObject g = byId("goods", num(c, "gid", 0));
        String text = c.param("comment");
        if (g == null || text == null || text.trim().isEmpty()) {
            return code(1, "comment");
        }
        JsonObject o = new JsonObject();
        synchronized (ADDED_COMMENTS) {
            o.addProperty("id", 100 + ADDED_COMMENTS.size());
            o.addProperty("goodsId", g.get("id").getAsLong());
            o.addProperty("cpid", g.get("cpid").getAsLong());
            o.addProperty("mobile", c.param("mobile"));
            o.addProperty("score", num(c, "serviceExperience", 100) / 20);
            o.addProperty("comment", text);
            o.addProperty("goodsName", g.get("name").getAsString());
            o.addProperty("isHighQuality", 0);
            ADDED_COMMENTS.add(o);
        }
        return code0(o.get("id").getAsLong());
    }

    /** The next seven days, each with the data file's slots; today's slots that have begun are not available. */
    static JsonArray dateSlots(DevServer.Call c) throws Exception {
        JsonArray days = new JsonArray();
        Calendar day = Calendar.getInstance();
        int hour = day.get(Calendar.HOUR_OF_DAY);
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd"), shortDate = new SimpleDateFormat("MM-dd");
        String[] names = {"今天", "明天", "后天"};
        for (int i = 0; i < 7; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("date", full.format(day.getTime()));
            d.addProperty("shortDate", shortDate.format(day.getTime()));
            d.addProperty("dateDesc", i < names.length ? names[i] : shortDate.format(day.getTime()));
            JsonArray slots = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("time_slots")) {
                String time = e.getAsString();
                JsonObject s = new JsonObject();
                s.addProperty("time", time);
                s.addProperty("isAvailable", i > 0 || Integer.parseInt(time.substring(0, 2)) > hour ? 1 : 0);
                slots.add(s);
            }
            d.add("timeslot", slots);
            days.add(d);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Creates an order from the posted order (params): online pay gives status 9 (to pay), else 17. */
    private static Object createOrder(DevServer.Call c) throws Exception {
        String json = c.param("params");
        if (json == null) {
            return code(1, "params");
        }
        JsonObject p = JsonParser.parseString(json).getAsJsonObject();
        if (!p.has("goodsId") || !p.has("serviceAddress")) {
            return code(1, "goodsId/serviceAddress");
        }
        String orderNo = "OP" + (System.currentTimeMillis() / 1000) + ORDER_SEQ.getAndIncrement();
        JsonObject o = p.deepCopy();
        o.addProperty("orderNo", orderNo);
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("now", System.currentTimeMillis());
        int payWay = p.has("payWay") ? p.get("payWay").getAsInt() : 0;
        o.addProperty("status", payWay == 0 ? 9 : 17);
        o.addProperty("payStatus", payWay == 0 ? 0 : 1);
        ORDERS.put(orderNo, o);
        JsonObject d = new JsonObject();
        d.addProperty("order_no", orderNo);
        d.addProperty("createTime", o.get("createTime").getAsLong());
        return code0(d);
    }

    private static String orderNo(DevServer.Call c) {
        String no = c.param("orderNo");
        return no != null ? no : c.param("order_no");
    }

    private static Object orderDetail(DevServer.Call c) {
        JsonObject o = ORDERS.get(String.valueOf(orderNo(c)));
        return o == null ? DevServer.fail("1004", "订单不存在") : DevServer.ok(o);
    }

    /** Acts on a known order: a status >= 0 becomes its new status; -1 leaves it as it is. */
    private static Object orderAction(DevServer.Call c, String key, int status) {
        String no = c.param(key);
        if (no == null) {
            no = orderNo(c);
        }
        JsonObject o = no == null ? null : ORDERS.get(no);
        if (o == null) {
            return DevServer.fail("1004", "订单不存在");
        }
        if (status >= 0) {
            o.addProperty("status", status);
        }
        return DevServer.ok(null);
    }

    /** What creating an order of gid needs: address and time, amounts 1 to 10, online pay, the goods' skus, whether it was bought before. */
    private static Object createOrderConfig(DevServer.Call c) throws Exception {
        JsonObject g = byId("goods", num(c, "gid", 0));
        if (g == null) {
            return code(6, "no data");
        }
        JsonObject cp = byId("cps", g.get("cpid").getAsLong());
        JsonObject d = new JsonObject();
        d.addProperty("gid", g.get("id").getAsLong());
        d.addProperty("name", g.get("name").getAsString());
        d.addProperty("appid", g.get("cpid").getAsLong());
        d.addProperty("appName", g.get("cpname").getAsString());
        d.addProperty("servicePhone", cp.get("servicePhone").getAsString());
        d.addProperty("categoryId", g.get("category_id").getAsLong());
        d.addProperty("priceUnit", g.get("price_unit").getAsString());
        d.addProperty("favPrice", g.get("fav_price").getAsFloat());
        d.addProperty("isNeedUserAddress", 1);
        d.addProperty("isNeedUserTime", 1);
        d.addProperty("isSupportChooseAmount", 1);
        d.addProperty("minimumPurchaseAmount", 1);
        d.addProperty("maximumPurchaseAmount", 10);
        d.addProperty("payWay", 0);
        d.addProperty("status", 1);
        d.add("sku", g.get("sku"));
        JsonObject valuation = new JsonObject();
        boolean bought = false;
        for (JsonObject o : ORDERS.values()) {
            bought |= o.has("goodsId") && o.get("goodsId").getAsLong() == g.get("id").getAsLong();
        }
        valuation.addProperty("isUserBuyGoods", bought ? 1 : 0);
        valuation.add("promotionActivityInfo", new JsonArray());
        d.add("goodsValuationInfo", valuation);
        return code0(d);
    }

    /** The category of goodsId, with its id and name. */
    private static Object categoryInfo(DevServer.Call c) throws Exception {
        JsonObject g = byId("goods", num(c, "goodsId", 0));
        if (g == null) {
            return code(6, "no data");
        }
        JsonObject d = new JsonObject();
        d.addProperty("categoryId", g.get("category_id").getAsLong());
        d.addProperty("goodsType", 1);
        return code0(d);
    }

    /** The refund tips of a known order: how much of what was paid comes back. */
    private static Object refundConfig(DevServer.Call c) {
        JsonObject o = ORDERS.get(String.valueOf(orderNo(c)));
        if (o == null) {
            return code(6, "no data");
        }
        int paid = o.has("payPrice") ? o.get("payPrice").getAsInt() : 0;
        JsonObject d = new JsonObject();
        d.addProperty("refundTips", String.format("可退金额 ¥%.2f，原路退回", paid / 100.0));
        return code0(d);
    }

    /** Refund in two steps: without a sign it quotes the refund (all that was paid) and signs it; with the sign it refunds. */
    private static Object refund(DevServer.Call c) throws Exception {
        JsonObject o = ORDERS.get(String.valueOf(orderNo(c)));
        if (o == null) {
            return DevServer.fail("1004", "订单不存在");
        }
        if (c.param("resaon") == null || c.param("resaon").trim().isEmpty()) {
            return DevServer.fail("12137", "请选择退款原因");
        }
        int paid = o.has("payPrice") ? o.get("payPrice").getAsInt() : 0;
        String sign = DevServer.md5(o.get("orderNo").getAsString() + paid);
        if (c.param("sign") == null) {
            JsonObject d = new JsonObject();
            d.addProperty("totalPrice", paid);
            d.addProperty("refundPrice", paid);
            d.addProperty("useThirdPay", "Y");
            d.addProperty("sign", sign);
            return DevServer.ok(d);
        }
        if (!sign.equals(c.param("sign"))) {
            return DevServer.fail("1001", "sign error");
        }
        o.addProperty("status", 5);
        return DevServer.ok(null);
    }

    /** Cancels a known order that is not finished (status 15): it becomes closed (10). */
    private static Object cancel(DevServer.Call c) {
        JsonObject o = ORDERS.get(String.valueOf(c.param("order_no")));
        if (o == null) {
            return code(1004, "订单不存在");
        }
        if (o.get("status").getAsInt() == 15) {
            return code(1005, "服务已完成，不能取消");
        }
        o.addProperty("status", 10);
        o.addProperty("statusMsg", c.param("cancelReason"));
        return code0(null);
    }

    /** Three staff members to choose from; a later page (start > 0) is empty. */
    private static Object staff(DevServer.Call c) throws Exception {
        JsonArray list = new JsonArray();
        String[] names = {"王阿姨", "李师傅", "张阿姨"};
        for (int i = 0; i < names.length; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("staffId", 9001 + i);
            s.addProperty("staffName", names[i]);
            s.addProperty("staffSex", i == 1 ? 1 : 2);
            s.addProperty("star", 5 - i % 2);
            s.addProperty("orderAmount", 120 - i * 30);
            list.add(s);
        }
        return num(c, "start", 0) > 0 ? code0(new JsonArray()) : code0(list);
    }

    /** The CP's reply to an urged order: set once the order was urged. */
    private static Object urgeReply(DevServer.Call c) {
        JsonObject o = ORDERS.get(String.valueOf(orderNo(c)));
        if (o == null) {
            return DevServer.fail("1004", "订单不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", 1);
        d.addProperty("content", "师傅已出发，请耐心等待");
        d.addProperty("replyTime", System.currentTimeMillis());
        return DevServer.ok(d);
    }

    /** An extra payment (pay more) of payPrice fen on a known order: its own serial number to pay. */
    private static Object fillPrice(DevServer.Call c) {
        JsonObject o = ORDERS.get(String.valueOf(c.param("fillMasterOrderNo")));
        long price = num(c, "payPrice", 0);
        if (o == null || price <= 0) {
            return DevServer.fail("1001", "补款信息有误");
        }
        JsonObject d = new JsonObject();
        d.addProperty("order_no", o.get("orderNo").getAsString() + "F" + price);
        return DevServer.ok(d);
    }

    /** The user's prepaid packages that goods gid can be paid with (the data file's, by gid). */
    private static Object usablePackages(DevServer.Call c) throws Exception {
        long gid = num(c, "gid", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("gid").getAsLong() == gid) {
                list.add(e);
            }
        }
        return DevServer.ok(list);
    }

    /** Orders still to be paid (status 9). */
    private static Object unpaidOrders(DevServer.Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject o : ORDERS.values()) {
            if (o.get("status").getAsInt() == 9) {
                JsonObject u = new JsonObject();
                u.addProperty("orderNo", o.get("orderNo").getAsString());
                u.add("goodsId", o.get("goodsId"));
                list.add(u);
            }
        }
        return code0(list);
    }
}
