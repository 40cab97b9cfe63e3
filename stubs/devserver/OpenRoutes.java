// Stand-in server routes of the open (home-service shop) part: goods list and detail (and the goods'
// ready-made notes for the staff, /gview/goods_info), CP page,
// comments and their summary, same-category recommendations, service times, quick orders, creating,
// paying, modifying (time and address, once) and handling service orders, a goods' service range, the goods' detail
// pictures and the category page's banner (dl.example/goods/*.png, drawn as the shop coupons' are), its child categories' icons (dl.example/goods/tag-*.png), the goods' icons (dl.example/goods/icon-*.png), square, and their detail's top pictures (dl.example/goods/big-*.png). Goods, CPs and comments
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
        for (String pic : new String[] {"1001-1", "1001-2", "1004-1", "banner-1"}) {
            r.put("dl.example/goods/" + pic + ".png", OperateRoutes::couponPicture);
        }
        for (String goods : new String[] {"1001", "1002", "1003", "1004", "1005"}) {
            r.put("dl.example/goods/icon-" + goods + ".png", OperateRoutes.picture(120, 120)); // a goods' icon in the lists, square
            r.put("dl.example/goods/big-" + goods + ".png", OperateRoutes.picture(720, 350)); // a goods detail's top picture, scaled to the screen's width (350: the title bar's fade, maxScrollOffset)
        }
        for (String tag : new String[] {"11", "12", "21", "22"}) {
            r.put("dl.example/goods/tag-" + tag + ".png", OperateRoutes.picture(48, 48)); // a child category's icon, square
        }
        for (String cp : new String[] {"101", "102"}) {
            r.put("dl.example/cps/icon-" + cp + ".png", OperateRoutes.picture(120, 120)); // a shop's icon, square
            r.put("dl.example/cps/big-" + cp + ".png", OperateRoutes.picture(720, 350)); // a shop page's top picture, as CpDetailActivity sizes it (height 0.486 of the width)
        }
        r.put("/gview/goods_info", c -> {
            JsonObject g = byId("goods", num(c, "goods_id", 0));
            if (g == null) {
                return DevServer.fail("1002", "no data");
            }
            JsonObject d = new JsonObject(), tags = data().getAsJsonObject("staff_tags");
            d.addProperty("goods_id", g.get("id").getAsLong());
            d.addProperty("goods_name", g.get("name").getAsString());
            d.add("tags", tags.has(g.get("id").getAsString()) ? tags.get(g.get("id").getAsString()) : new JsonArray());
            return DevServer.ok(d);
        });
        r.put("/alltrusteeview/cpinfo", OpenRoutes::cpInfo);
        r.put("/goodsComment/list", OpenRoutes::comments);
        r.put("/goodsComment/add", OpenRoutes::addComment);
        r.put("/sys/time", c -> code0(System.currentTimeMillis()));
        r.put("/daojia/queryServiceTime", OpenRoutes::serviceTimes);
        r.put("/pay/order/self", OpenRoutes::createOrder);
        r.put("/pay/order/self/detail", OpenRoutes::orderDetail);
        r.put("/pay/order/self/refund", OpenRoutes::refund);
        r.put("/pay/order/self/modify", OpenRoutes::modify);
        r.put("/openGoods/region/queryServiceRange", c -> {
            JsonObject g = byId("goods", num(c, "gid", 0));
            if (g == null) {
                return code(6, "no data");
            }
            JsonObject city = new JsonObject(), d = new JsonObject();
            city.addProperty("gid", g.get("id").getAsLong());
            city.addProperty("city", "北京市");
            JsonArray cities = new JsonArray();
            cities.add(city);
            d.add("cityDto", cities);
            d.add("rangeRadiusDto", new JsonArray());
            return code0(d);
        });
        r.put("/pay/order/cancel", OpenRoutes::cancel);
        r.put("/daojia/order/userFinishOrder", c -> orderAction(c, "orderNo", 15));
        r.put("/daojia/order/urge", OpenRoutes::urge);
        r.put("/appeal/complain", OpenRoutes::complain);
        r.put("/pay/order/list/laterPayOrder", OpenRoutes::unpaidOrders);
        r.put("/openGoods/queryGoodsInfoForCreateOrder", OpenRoutes::createOrderConfig);
        r.put("/openGoods/queryCreateOrderConfig", OpenRoutes::createOrderConfig);
        r.put("/quick_order_serach/quick_order_tag", OpenRoutes::quickOrderTags);
        r.put("/quick_order_serach/serach_for_tag", OpenRoutes::quickOrderSearch);
        r.put("/package_serach/serach", OpenRoutes::quickOrderSearch);
        r.put("/quick_order_serach/getTimesForTagAndLocation", c -> code0(dateSlots(c)));
        r.put("/package_serach/getTimes", c -> code0(dateSlots(c)));
        r.put("/alltrusteeview/goodsCategoryInfo", OpenRoutes::categoryInfo);
        r.put("/daojia/isValidAddress", c -> {
            for (String gid : String.valueOf(c.param("gids")).split(",")) {
                if (!serves(byId("goods", Long.parseLong(gid.trim())), c)) {
                    return code(13061, "地址不在服务范围内");
                }
            }
            return code0(1);
        });
        r.put("/promotion/queryActivityStatus", c -> code0(new JsonArray()));
        r.put("/alltrusteeview/goods_recommend", OpenRoutes::recommend);
        r.put("/alltrusteeview/getNewGoodsRemark", OpenRoutes::remark);
        r.put("/vip/recharge_recommend_by_goods", c -> DevServer.ok(null));
        r.put("/pay/order/refund_config", OpenRoutes::refundConfig);
        r.put("/daojia/queryAvailableStaff", OpenRoutes::staff);
        r.put("/daojia/queryRecommendStaff", OpenRoutes::staff);
        r.put("/daojia/order/queryCpReplyUrgeInfo", OpenRoutes::urgeReply);
        r.put("/daojia/order/readCpReplyUrgeInfo", c -> orderAction(c, "orderNo", -1));
        r.put("/pay/order/fill_price/new", OpenRoutes::fillPrice);
        r.put("/pay/order/packages/usable", OpenRoutes::usablePackages);
        r.put("/car/type", c -> code0(data().get("car_brands")));
        r.put("/daojia/user/uploadCarTypeInfo", OpenRoutes::saveCar);
        r.put("/daojia/user/queryCarTypeInfo", c -> {
            JsonObject car = CARS.get(user(c));
            return car == null ? DevServer.fail("1004", "no car") : DevServer.ok(car);
        });
    }

    /** The car each user last entered, by token. */
    static final Map<String, JsonObject> CARS = new ConcurrentHashMap<>();

    private static String user(DevServer.Call c) {
        String token = c.param("pt_token") != null ? c.param("pt_token") : c.param("open_token");
        return token == null ? "" : token;
    }

    /** Keeps the user's car: a plate of seven characters and a colour are needed. */
    private static Object saveCar(DevServer.Call c) {
        String plate = c.param("plate"), color = c.param("color");
        if (plate == null || plate.length() != 7 || color == null || color.isEmpty()) {
            return DevServer.fail("1001", "车辆信息有误");
        }
        JsonObject car = new JsonObject();
        for (String k : new String[] {"carBrand", "seriesName", "color", "plate"}) {
            car.addProperty(k, c.param(k));
        }
        CARS.put(user(c), car);
        return DevServer.ok(null);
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

    /** Goods of the category, CP and tag asked for (0 = any), free at target_time if given, sorted by sort_id (2 most sold, 3 cheapest), a page of page_size; the CPs (only the one asked for). */
    private static Object goodsList(DevServer.Call c) throws Exception {
        long category = num(c, "category_id", 0), cp = num(c, "cp_id", 0), tag = num(c, "tag_id", 0);
        JsonObject landing = num(c, "is_index", 0) == 1 ? categoryPage(category, c) : null;
        if (landing != null) {
            JsonObject o = code(0, "success");
            o.addProperty("is_index_view", 1);
            o.addProperty("server_time", System.currentTimeMillis());
            o.add("data", landing);
            return o;
        }
        int page = (int) num(c, "page", 1), size = (int) num(c, "page_size", 20);
        JsonArray goods = new JsonArray();
        int index = 0;
        java.util.List<JsonElement> all = new java.util.ArrayList<>();
        data().getAsJsonArray("goods").forEach(all::add);
        long sort = num(c, "sort_id", 1);
        if (sort == 2 || sort == 3) {
            String key = sort == 2 ? "sold_count" : "fav_price";
            all.sort(java.util.Comparator.comparingDouble(e -> (sort == 2 ? -1 : 1) * e.getAsJsonObject().get(key).getAsDouble()));
        }
        for (JsonElement e : all) {
            JsonObject g = e.getAsJsonObject();
            if ((category == 0 || g.get("category_id").getAsLong() == category)
                    && (cp == 0 || g.get("cpid").getAsLong() == cp)
                    && (tag == 0 || g.get("tag_id").getAsLong() == tag)
                    && (c.param("target_time") == null || availableAt(g, c.param("target_time")))
                    && index++ >= (page - 1) * size && goods.size() < size) {
                goods.add(withRange(g, c));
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

    /** The goods a quick order (quick_order_id, of a category page) or a package (package_goods_id) may give, of the tags ctag_ids if sent, free at time if sent. */
    private static java.util.List<JsonObject> quickGoods(DevServer.Call c) throws Exception {
        long category = -1, only = num(c, "package_goods_id", 0);
        for (JsonElement e : data().getAsJsonArray("category_pages")) {
            for (JsonElement q : e.getAsJsonObject().getAsJsonArray("quick_order_list")) {
                if (q.getAsJsonObject().get("quick_order_id").getAsLong() == num(c, "quick_order_id", 0)) {
                    category = e.getAsJsonObject().get("category_id").getAsLong();
                }
            }
        }
        java.util.List<String> tags = c.param("ctag_ids") == null ? null : java.util.Arrays.asList(c.param("ctag_ids").split(","));
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((only != 0 ? g.get("id").getAsLong() == only : g.get("category_id").getAsLong() == category)
                    && (tags == null || tags.contains(g.get("tag_id").getAsString()))
                    && (c.param("time") == null || availableAt(g, c.param("time")))) {
                list.add(g);
            }
        }
        return list;
    }

    /** One tag group of the quick order's goods' tags. */
    private static Object quickOrderTags(DevServer.Call c) throws Exception {
        JsonArray tags = new JsonArray();
        java.util.Set<Long> seen = new java.util.HashSet<>();
        for (JsonObject g : quickGoods(c)) {
            for (JsonElement t : byId("cps", g.get("cpid").getAsLong()).getAsJsonArray("tag")) {
                if (t.getAsJsonObject().get("id").equals(g.get("tag_id")) && seen.add(g.get("tag_id").getAsLong())) {
                    JsonObject tag = new JsonObject();
                    tag.add("ctag_id", g.get("tag_id"));
                    tag.add("ctag_name", t.getAsJsonObject().get("name"));
                    tag.addProperty("is_select", 1);
                    tags.add(tag);
                }
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("level", 1);
        group.addProperty("tag_group_id", 1);
        group.addProperty("tag_group_name", "服务类型");
        group.addProperty("is_select", 1);
        group.add("ctag_list", tags);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return code0(groups);
    }

    /** The quick order's goods, most sold first. */
    private static Object quickOrderSearch(DevServer.Call c) throws Exception {
        java.util.List<JsonObject> goods = quickGoods(c);
        goods.sort((a, b) -> b.get("sold_count").getAsInt() - a.get("sold_count").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject g : goods) {
            JsonObject q = new JsonObject();
            q.add("goods_id", g.get("id"));
            q.add("goods_name", g.get("name"));
            q.add("show_name", g.get("name"));
            q.add("cp_name", g.get("cpname"));
            q.add("price", g.get("price"));
            q.add("favPrice", g.get("fav_price"));
            q.add("price_unit", g.get("price_unit"));
            q.addProperty("is_available", 1);
            q.addProperty("min_buy_count", 1);
            q.addProperty("max_buy_count", 10);
            q.addProperty("is_select_count", 1);
            list.add(q);
        }
        JsonObject d = new JsonObject();
        d.add("goods_list", list);
        return code0(d);
    }

    /** The start of a slot ("09:00-11:00") on the day beginning at dayStart. */
    static long slotStart(long dayStart, String slot) {
        return dayStart + (Integer.parseInt(slot.substring(0, 2)) * 60L + Integer.parseInt(slot.substring(3, 5))) * 60000L;
    }

    /** Whether one of the goods' slots (its own time_slots, else all) starts at target ("start" or "from,to") and has not begun. */
    private static boolean availableAt(JsonObject g, String target) throws Exception {
        String[] t = target.split(",");
        long from = Long.parseLong(t[0]), to = Long.parseLong(t[t.length - 1]);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(from);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (JsonElement e : (g.has("time_slots") ? g : data()).getAsJsonArray("time_slots")) {
            long start = slotStart(day.getTimeInMillis(), e.getAsString());
            if (start >= from && start <= to && start > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /** A category's landing page: the data file's banners and quick orders, its goods' tags as child categories, its goods by sales. */
    private static JsonObject categoryPage(long category, DevServer.Call c) throws Exception {
        JsonObject page = null;
        for (JsonElement e : data().getAsJsonArray("category_pages")) {
            if (e.getAsJsonObject().get("category_id").getAsLong() == category) {
                page = e.getAsJsonObject().deepCopy();
            }
        }
        if (page == null) {
            return null;
        }
        java.util.List<JsonObject> goods = new java.util.ArrayList<>();
        JsonArray children = new JsonArray();
        java.util.Set<Long> tags = new java.util.HashSet<>();
        for (JsonElement e : data().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("category_id").getAsLong() == category) {
                goods.add(withRange(g, c));
                for (JsonElement t : byId("cps", g.get("cpid").getAsLong()).getAsJsonArray("tag")) {
                    if (t.getAsJsonObject().get("id").equals(g.get("tag_id")) && tags.add(g.get("tag_id").getAsLong())) {
                        JsonObject child = new JsonObject(), action = new JsonObject(), params = new JsonObject();
                        child.add("name", t.getAsJsonObject().get("name"));
                        child.add("tag_id", g.get("tag_id"));
                        child.addProperty("name_style", "#333333");
                        child.addProperty("icon", "http://dl.example/goods/tag-" + g.get("tag_id") + ".png");
                        child.add("remark", g.get("goods_desc"));
                        action.addProperty("key", "so.contacts.hub.services.open.ui.GoodsListActivity");
                        params.add("show_title", t.getAsJsonObject().get("name"));
                        params.addProperty("expend_params", "{\"category_id\":" + category + ",\"tag_id\":" + g.get("tag_id") + ",\"is_index\":0}");
                        action.add("params", params);
                        child.add("click_action", action);
                        children.add(child);
                    }
                }
            }
        }
        goods.sort((a, b) -> b.get("sold_count").getAsInt() - a.get("sold_count").getAsInt());
        page.add("child_category_list", children);
        page.add("recommend_goods_list", DevServer.GSON.toJsonTree(goods));
        page.addProperty("is_show_all_category", 1);
        return page;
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
        d.add("icon", g.get("icon"));
        d.addProperty("bigIcon", "http://dl.example/goods/big-" + g.get("id").getAsLong() + ".png");
        d.addProperty("shareUrl", "http://" + c.header("Host") + "/goods/share?gid=" + g.get("id").getAsLong());
        d.addProperty("is_support_cart", g.get("is_support_cart").getAsInt());
        d.addProperty("status", 1);
        d.addProperty("saleStatus", 1);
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
        d.add("serviceRange", cp.get("service_range"));
        d.add("goodsValuationInfo", valuation(g));
        if (g.has("goodsImgDetails")) {
            d.add("goodsImgDetails", g.get("goodsImgDetails"));
        }
        return code0(d);
    }

    /** Whether the goods were ordered before, and their flash sale (data file "seckill"): begun 10 minutes ago, lasting its minutes, with its stock left. */
    private static JsonObject valuation(JsonObject g) {
        int bought = 0;
        for (JsonObject o : ORDERS.values()) {
            bought += o.has("goodsId") && o.get("goodsId").getAsLong() == g.get("id").getAsLong() ? 1 : 0;
        }
        JsonObject v = new JsonObject();
        v.addProperty("isUserBuyGoods", bought > 0 ? 1 : 0);
        JsonArray activities = new JsonArray();
        if (g.has("seckill")) {
            JsonObject k = g.getAsJsonObject("seckill"), a = new JsonObject();
            long begin = System.currentTimeMillis() - 600000L;
            a.add("id", k.get("id"));
            a.add("price", k.get("price"));
            a.addProperty("promotionType", 1);
            a.addProperty("isSecondKill", 1);
            a.addProperty("applyUser", 0);
            a.addProperty("beginDate", begin);
            a.addProperty("endDate", begin + 600000L + k.get("minutes").getAsLong() * 60000L);
            a.add("limitBuyCount", k.get("limit"));
            a.addProperty("remainCapacity", Math.max(0, k.get("capacity").getAsInt() - bought));
            a.addProperty("nowUsable", 1);
            activities.add(a);
        }
        v.add("promotionActivityInfo", activities);
        return v;
    }

    /** The best-selling other goods of goodsId's category, as a guide line that opens its detail. */
    private static Object recommend(DevServer.Call c) throws Exception {
        JsonObject g = byId("goods", num(c, "goodsId", 0)), best = null;
        for (JsonElement e : data().getAsJsonArray("goods")) {
            JsonObject o = e.getAsJsonObject();
            if (g != null && !o.get("id").equals(g.get("id")) && o.get("category_id").equals(g.get("category_id"))
                    && (best == null || o.get("sold_count").getAsInt() > best.get("sold_count").getAsInt())) {
                best = o;
            }
        }
        if (best == null) {
            return DevServer.ok(null);
        }
        JsonObject d = new JsonObject(), action = new JsonObject(), params = new JsonObject();
        d.addProperty("recommend_remark", "同类推荐：" + best.get("name").getAsString() + " ¥" + best.get("fav_price").getAsString());
        action.addProperty("key", "so.contacts.hub.services.open.ui.GoodsDetailActivity");
        params.addProperty("expend_params", "{\"goodsId\":" + best.get("id").getAsLong() + "}");
        action.add("params", params);
        d.add("click_action", action);
        return DevServer.ok(d);
    }

    /** The comment summary of goods_id as tags: how many comments, the share scoring 4 or 5, the high-quality ones' texts. */
    private static Object remark(DevServer.Call c) throws Exception {
        long gid = num(c, "goods_id", 0);
        JsonArray all = data().getAsJsonArray("comments").deepCopy(), tags = new JsonArray();
        synchronized (ADDED_COMMENTS) {
            all.addAll(ADDED_COMMENTS);
        }
        int count = 0, good = 0;
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("goodsId").getAsLong() == gid) {
                count++;
                good += o.get("score").getAsInt() >= 4 ? 1 : 0;
                if (o.get("isHighQuality").getAsInt() == 1) {
                    tags.add(o.get("comment"));
                }
            }
        }
        if (count == 0) {
            return code0(tags);
        }
        tags.add(count + "条评价");
        tags.add("好评率" + good * 100 / count + "%");
        return code0(tags);
    }

    private static Object cpInfo(DevServer.Call c) throws Exception {
        JsonObject cp = byId("cps", num(c, "cp_id", 0));
        return cp == null ? code(6, "no data") : code0(cp);
    }

    /** Comments of goods gid, or of CP cpid, of the kind commentStar asks for (0 all, 1 scoring 4 or 5, 2 with photos, 3 with text), with the count of each kind. */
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
        JsonArray numbers = new JsonArray(), shown = new JsonArray();
        String[] names = {"全部", "好评", "有图", "有内容"};
        int[] counts = {list.size(), good, 0, 0};
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            boolean[] kinds = {true, o.get("score").getAsInt() >= 4, has(o, "commentImages"), has(o, "comment")};
            counts[2] += kinds[2] ? 1 : 0;
            counts[3] += kinds[3] ? 1 : 0;
            if (kinds[(int) num(c, "commentStar", 0)]) {
                shown.add(o);
            }
        }
        for (int i = 0; i < names.length; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("levelName", names[i]);
            n.addProperty("count", counts[i]);
            numbers.add(n);
        }
        JsonObject o = code0(shown);
        o.add("commentNumber", numbers);
        o.addProperty("commentAmount", list.size());
        o.addProperty("commentScore", list.size() == 0 ? 0 : 5);
        return o;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().trim().isEmpty();
    }

    /** Keeps the comment (score = serviceExperience / 20, its photos) for the goods' and its CP's lists; answers its id. */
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
            o.addProperty("commentImages", c.param("commentImages"));
            o.addProperty("goodsName", g.get("name").getAsString());
            o.addProperty("isHighQuality", 0);
            o.addProperty("createTime", System.currentTimeMillis());
            ADDED_COMMENTS.add(o);
        }
        return code0(o.get("id").getAsLong());
    }

    /** The days' slots with the hours they span (the first slot's start to the last one's end); none where the goods' CP does not serve. */
    private static Object serviceTimes(DevServer.Call c) throws Exception {
        JsonObject g = byId("goods", num(c, "productId", 0));
        JsonObject o = code0(g != null && !serves(g, c) ? new JsonArray() : dateSlots(c));
        JsonArray slots = slotsOf(g);
        o.addProperty("beginTime", String.valueOf(Integer.parseInt(slots.get(0).getAsString().substring(0, 2))));
        o.addProperty("endTime", String.valueOf(Integer.parseInt(slots.get(slots.size() - 1).getAsString().substring(6, 8))));
        return o;
    }

    /** The goods' own slots, else the data file's. */
    private static JsonArray slotsOf(JsonObject g) throws Exception {
        return (g != null && g.has("time_slots") ? g : data()).getAsJsonArray("time_slots");
    }

    /** A copy of the goods with is_within_range: 0 when a city or point is sent that its CP does not serve, else 1 (the goods list sends neither). */
    private static JsonObject withRange(JsonObject g, DevServer.Call c) throws Exception {
        JsonObject o = g.deepCopy();
        boolean placeSent = c.param("city") != null || c.param("latitude") != null;
        o.addProperty("is_within_range", !placeSent || serves(g, c) ? 1 : 0);
        return o;
    }

    /** Whether the goods' CP serves the city sent, else the point sent (by the data file's city_areas: min/max latitude, min/max longitude). */
    static boolean serves(JsonObject g, DevServer.Call c) throws Exception {
        String city = c.param("city"), lon = c.param("longitude") != null ? c.param("longitude") : c.param("longtitude");
        double la = c.param("latitude") == null ? 0 : Double.parseDouble(c.param("latitude")), lo = lon == null ? 0 : Double.parseDouble(lon);
        for (JsonElement e : g == null ? new JsonArray() : byId("cps", g.get("cpid").getAsLong()).getAsJsonArray("service_range")) {
            String name = e.getAsJsonObject().get("city").getAsString();
            JsonArray a = data().getAsJsonObject("city_areas").getAsJsonArray(name);
            if (city != null && !city.isEmpty() ? name.startsWith(city) || city.startsWith(name)
                    : la >= a.get(0).getAsDouble() && la <= a.get(1).getAsDouble() && lo >= a.get(2).getAsDouble() && lo <= a.get(3).getAsDouble()) {
                return true;
            }
        }
        return false;
    }

    /** Whether a slot of the goods starts at start, has not begun and has fewer orders than the data file's slot_capacity. */
    static boolean free(JsonObject g, long start) throws Exception {
        int taken = 0;
        for (JsonObject o : ORDERS.values()) {
            taken += g != null && o.get("goodsId").getAsLong() == g.get("id").getAsLong() && o.has("serviceTime")
                    && o.get("serviceTime").getAsLong() == start && o.get("status").getAsInt() != 10 ? 1 : 0;
        }
        return start > System.currentTimeMillis() && taken < data().get("slot_capacity").getAsInt();
    }

    /** The next queryDayNum (7) days, each with the slots of the goods (productId or goods_id) if sent; slots that have begun or are full are not available. */
    static JsonArray dateSlots(DevServer.Call c) throws Exception {
        JsonObject g = byId("goods", num(c, "productId", num(c, "goods_id", 0)));
        JsonArray days = new JsonArray();
        Calendar day = Calendar.getInstance();
        int hour = day.get(Calendar.HOUR_OF_DAY);
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd"), shortDate = new SimpleDateFormat("MM-dd");
        String[] names = {"今天", "明天", "后天"};
        for (int i = 0; i < num(c, "queryDayNum", 7); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("date", full.format(day.getTime()));
            d.addProperty("shortDate", shortDate.format(day.getTime()));
            d.addProperty("dateDesc", i < names.length ? names[i] : shortDate.format(day.getTime()));
            JsonArray slots = new JsonArray();
            for (JsonElement e : slotsOf(g)) {
                String time = e.getAsString();
                JsonObject s = new JsonObject();
                long start = slotStart(full.parse(full.format(day.getTime())).getTime(), time);
                s.addProperty("time", time);
                s.addProperty("isAvailable", (i > 0 || Integer.parseInt(time.substring(0, 2)) > hour) && free(g, start) ? 1 : 0);
                s.addProperty("dateTime", start);
                slots.add(s);
            }
            d.add("timeslot", slots);
            days.add(d);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Creates an order from the posted order (params), its amount the payPrice: online pay gives status 9 (to pay), else 17; one the user's package pays, 11 (paid). */
    private static Object createOrder(DevServer.Call c) throws Exception {
        String json = c.param("params");
        if (json == null) {
            return code(1, "params");
        }
        JsonObject p = JsonParser.parseString(json).getAsJsonObject();
        JsonObject g = p.has("goodsId") ? byId("goods", p.get("goodsId").getAsLong()) : null;
        if (g == null || !p.has("serviceAddress")) {
            return code(1, "goodsId/serviceAddress");
        }
        long time = p.has("serviceTime") ? p.get("serviceTime").getAsLong() : -1;
        if (time != -1 && !slotOf(g, time)) {
            return code(12129, "该时段已约满，请重新选择服务时间");
        }
        String orderNo = "OP" + (System.currentTimeMillis() / 1000) + ORDER_SEQ.getAndIncrement();
        JsonObject o = p.deepCopy();
        o.addProperty("orderNo", orderNo);
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("now", System.currentTimeMillis());
        int payWay = p.has("payWay") ? p.get("payWay").getAsInt() : 0;
        // the user's package pays an order of payPrice 0: paid (11), as the card pays one
        boolean byPackage = p.has("packageOrderNo") && p.get("payPrice").getAsInt() == 0;
        o.addProperty("status", payWay != 0 ? 17 : byPackage ? 11 : 9);
        o.addProperty("payStatus", payWay == 0 && !byPackage ? 0 : 1);
        for (JsonElement e : byPackage ? data().getAsJsonArray("packages") : new JsonArray()) {
            JsonObject pk = e.getAsJsonObject();
            if (pk.get("packageOrderNo").equals(p.get("packageOrderNo"))) {
                // the package pays one use for each unit ordered
                pk.addProperty("packageResourceUsed", pk.get("packageResourceUsed").getAsInt() + (p.has("quantity") ? p.get("quantity").getAsInt() : 1));
            }
        }
        o.add("amount", p.get("payPrice"));
        String sku = p.has("sku") ? JsonParser.parseString(p.get("sku").getAsString()).getAsJsonObject().get("skuName").getAsString()
                : p.has("skuName") ? p.get("skuName").getAsString() : "";
        o.addProperty("goodsName", g.get("name").getAsString());
        o.add("goodsIcon", g.get("icon"));
        o.addProperty("subject", p.has("subject") && !p.get("subject").getAsString().isEmpty() ? p.get("subject").getAsString() : g.get("name").getAsString());
        o.addProperty("provider", g.get("cpname").getAsString());
        o.addProperty("skuName", sku);
        JsonObject item = new JsonObject();
        item.add("goodsId", g.get("id"));
        item.add("goodsIcon", g.get("icon"));
        item.addProperty("itemName", g.get("name").getAsString() + (sku.isEmpty() ? "" : "（" + sku + "）"));
        item.addProperty("price", p.has("price") ? p.get("price").getAsInt() : Math.round(g.get("fav_price").getAsFloat() * 100));
        item.addProperty("quantity", p.has("quantity") ? p.get("quantity").getAsInt() : 1);
        JsonArray items = new JsonArray();
        items.add(item);
        // a cart order (item_ids sent) is the user's cart rows sent, a row each, taken out of the cart
        JsonArray rows = new JsonArray();
        for (JsonObject row : p.has("item_ids") ? SearchRoutes.take(p.getAsJsonArray("item_ids")) : new java.util.ArrayList<JsonObject>()) {
            JsonObject r = new JsonObject();
            r.add("goodsId", row.get("goods_id"));
            r.add("goodsIcon", row.get("goods_icon"));
            String rowSku = row.get("sku_name").getAsString();
            r.addProperty("itemName", row.get("goods_name").getAsString() + (rowSku.isEmpty() ? "" : "（" + rowSku + "）"));
            r.add("price", row.get("real_price"));
            r.add("quantity", row.get("quantity"));
            rows.add(r);
        }
        o.addProperty("isShoppingCar", rows.size() > 0 ? 1 : 0);
        o.add("goodsList", rows.size() > 0 ? rows : items);
        ORDERS.put(orderNo, o);
        JsonObject d = new JsonObject();
        d.addProperty("order_no", orderNo);
        d.addProperty("createTime", o.get("createTime").getAsLong());
        return code0(d);
    }

    /**
     * Moves a known order's service time (service_time, service_time_show) and, when sent, its contact
     * and address; once only, and only while the staff are not yet on the way (9, 11, 17).
     */
    private static synchronized Object modify(DevServer.Call c) {
        JsonObject o = ORDERS.get(String.valueOf(orderNo(c)));
        if (o == null) {
            return code(1004, "订单不存在");
        }
        int status = o.get("status").getAsInt(), times = o.has("modifyTimes") ? o.get("modifyTimes").getAsInt() : 0;
        if (times >= 1 || status != 9 && status != 11 && status != 17) {
            return code(1005, "该订单不能再修改");
        }
        if (c.param("service_time") == null || c.param("service_time").isEmpty()) {
            return code(1, "service_time");
        }
        o.addProperty("serviceTime", Long.parseLong(c.param("service_time")));
        o.addProperty("serviceTimeShow", c.param("service_time_show"));
        if (c.param("service_address") != null) {
            o.addProperty("serviceAddress", c.param("service_address"));
            o.addProperty("simpleAddress", c.param("simple_address"));
            o.addProperty("consumer", c.param("consumer"));
            o.addProperty("consumerMobile", c.param("consumer_mobile"));
        }
        o.addProperty("modifyTimes", times + 1);
        return code0(null);
    }

    /** Whether time is the start of a free slot of the goods. */
    private static boolean slotOf(JsonObject g, long time) throws Exception {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (JsonElement e : slotsOf(g)) {
            if (slotStart(day.getTimeInMillis(), e.getAsString()) == time) {
                return free(g, time);
            }
        }
        return false;
    }

    private static String orderNo(DevServer.Call c) {
        String no = c.param("orderNo");
        return no != null ? no : c.param("order_no");
    }

    /** The order with its shop's icon and the picked staff; urging is offered while staff are awaited or on the way (11, 12, 13, 17), finishing while they are on the way or serving (13, 14). */
    private static Object orderDetail(DevServer.Call c) throws Exception {
        OrdersRoutes.placed(); // the starting shop orders (search.json's) join ORDERS, though no list was asked yet
        JsonObject o = ORDERS.get(String.valueOf(orderNo(c)));
        if (o == null) {
            return DevServer.fail("1004", "订单不存在");
        }
        int status = o.get("status").getAsInt();
        boolean waiting = status == 11 || status == 12 || status == 13 || status == 17;
        o.addProperty("isShowUrgeBtn", waiting ? 1 : 0);
        o.addProperty("urgeBtnStatus", waiting ? 1 : 0);
        o.addProperty("isShowFinishBtn", status == 13 || status == 14 ? 1 : 0);
        o.add("brandIcon", byId("cps", byId("goods", o.get("goodsId").getAsLong()).get("cpid").getAsLong()).get("icon")); // the shop's icon
        JsonObject staff = o.has("serviceStaffInfo") ? JsonParser.parseString(o.get("serviceStaffInfo").getAsString()).getAsJsonObject() : new JsonObject();
        for (String k : new String[] {"staffName", "staffHeadUrl"}) {
            if (staff.has(k)) {
                o.add(k, staff.get(k)); // the picked staff, as the detail shows them
            }
        }
        return DevServer.ok(o);
    }

    /** A complaint about a known order needs a reason; it is kept on the order with its photos. */
    private static Object complain(DevServer.Call c) {
        JsonObject o = ORDERS.get(String.valueOf(orderNo(c)));
        String reason = c.param("reason");
        if (o == null || reason == null || reason.trim().isEmpty()) {
            return DevServer.fail("1001", o == null ? "订单不存在" : "请选择投诉原因");
        }
        o.addProperty("complainReason", reason);
        o.addProperty("complainImages", c.param("images"));
        return DevServer.ok(null);
    }

    /** Urging an order the staff are awaited for: the CP answers by sending them (13, staff on the way). */
    private static Object urge(DevServer.Call c) {
        JsonObject o = ORDERS.get(String.valueOf(orderNo(c)));
        if (o == null) {
            return DevServer.fail("1004", "订单不存在");
        }
        o.addProperty("urged", true);
        o.addProperty("status", 13);
        JsonObject r = DevServer.ok(null);
        r.addProperty("msg", "已提醒商家，" + o.get("goodsName").getAsString() + "的师傅已出发");
        return r;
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

    /** What creating an order of gid needs: address and time, amounts 1 to 10, the shop's pay way, staff if the goods need them, a remark (with its placeholder) if they ask one, the goods' skus, whether it was bought before. */
    private static Object createOrderConfig(DevServer.Call c) throws Exception {
        JsonObject g = byId("goods", num(c, "gid", 0));
        if (g == null) {
            return code(6, "no data");
        }
        JsonObject cp = byId("cps", g.get("cpid").getAsLong());
        JsonObject d = new JsonObject();
        d.addProperty("gid", g.get("id").getAsLong());
        d.addProperty("name", g.get("name").getAsString());
        d.add("icon", g.get("icon"));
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
        d.add("payWay", cp.get("pay_way"));
        d.addProperty("isNeedServiceStaff", g.has("need_staff") ? g.get("need_staff").getAsInt() : 0);
        d.addProperty("isNeedUserExtraRemark", g.has("need_remark") ? g.get("need_remark").getAsInt() : 0);
        d.add("remarkPlaceholder", g.get("remark_placeholder"));
        d.addProperty("status", 1);
        d.add("sku", g.get("sku"));
        d.add("goodsValuationInfo", valuation(g));
        return code0(d);
    }

    /** The category of goodsId and its goods type (79: car services, asking for the car). */
    private static Object categoryInfo(DevServer.Call c) throws Exception {
        JsonObject g = byId("goods", num(c, "goodsId", 0));
        if (g == null) {
            return code(6, "no data");
        }
        JsonObject d = new JsonObject();
        d.addProperty("categoryId", g.get("category_id").getAsLong());
        d.addProperty("goodsType", g.has("goods_type") ? g.get("goods_type").getAsInt() : 1);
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

    /** The staff (data file) of the goods' CP where it serves the address, less those with an order at serviceTime; pages count from 1 and a later page is empty. */
    private static Object staff(DevServer.Call c) throws Exception {
        JsonObject g = byId("goods", num(c, "goodsId", 0));
        JsonArray list = new JsonArray();
        long time = c.param("serviceTime") == null ? -1 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(c.param("serviceTime")).getTime();
        for (JsonElement e : serves(g, c) ? data().getAsJsonArray("staff") : new JsonArray()) {
            boolean busy = false;
            for (JsonObject o : ORDERS.values()) {
                busy |= o.has("serviceStaffInfo") && o.has("serviceTime") && o.get("serviceTime").getAsLong() == time && o.get("status").getAsInt() != 10
                        && JsonParser.parseString(o.get("serviceStaffInfo").getAsString()).getAsJsonObject().get("staffId").equals(e.getAsJsonObject().get("staffId"));
            }
            if (e.getAsJsonObject().get("cpid").equals(g.get("cpid")) && !busy) {
                list.add(e);
            }
        }
        return num(c, "start", 1) > 1 ? code0(new JsonArray()) : code0(list);
    }

    /** The CP's reply to an urged order: set once the order was urged. */
    private static Object urgeReply(DevServer.Call c) {
        JsonObject o = ORDERS.get(String.valueOf(orderNo(c)));
        if (o == null) {
            return DevServer.fail("1004", "订单不存在");
        }
        if (!o.has("urged")) {
            return DevServer.ok(null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", 1);
        d.addProperty("content", "师傅已出发，请耐心等待");
        d.addProperty("replyTime", System.currentTimeMillis());
        return DevServer.ok(d);
    }

    /** The extra payments asked for and not yet paid, by their own serial number: the master order and the row it shows once paid. */
    private static final Map<String, JsonObject[]> FILLS = new ConcurrentHashMap<>();

    /** An extra payment (pay more) of payPrice fen on a known order, kept until paid: its own serial number to pay. */
    private static Object fillPrice(DevServer.Call c) {
        JsonObject o = ORDERS.get(String.valueOf(c.param("fillMasterOrderNo")));
        long price = num(c, "payPrice", 0);
        if (o == null || price <= 0) {
            return DevServer.fail("1001", "补款信息有误");
        }
        JsonObject row = new JsonObject();
        row.addProperty("orderNo", o.get("orderNo").getAsString() + "F" + price);
        row.addProperty("payPrice", price);
        row.addProperty("desc", "补款");
        FILLS.put(row.get("orderNo").getAsString(), new JsonObject[] {o, row});
        JsonObject d = new JsonObject();
        d.add("order_no", row.get("orderNo"));
        return DevServer.ok(d);
    }

    /** An extra payment paid: its row joins its master order's fillPriceOrders. */
    static void fillPaid(String serial) {
        JsonObject[] f = FILLS.remove(serial);
        if (f != null) {
            if (!f[0].has("fillPriceOrders")) {
                f[0].add("fillPriceOrders", new JsonArray());
            }
            f[0].getAsJsonArray("fillPriceOrders").add(f[1]);
        }
    }

    /** The user's prepaid packages that goods gid can be paid with (the data file's, by gid, of the token's mobile). */
    private static Object usablePackages(DevServer.Call c) throws Exception {
        long gid = num(c, "gid", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("gid").getAsLong() == gid
                    && BaseRoutes.token(BaseRoutes.uid(e.getAsJsonObject().get("mobile").getAsString())).equals(c.param("pt_token"))) {
                list.add(e);
            }
        }
        return DevServer.ok(list);
    }

    /** The orders still to be paid (status 9) of the user logged in on the device (the call sends no token), priced when they were created. */
    private static Object unpaidOrders(DevServer.Call c) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonObject o : ORDERS.values()) {
            JsonObject placed = OrdersRoutes.placed().get(o.get("orderNo").getAsString());
            if (o.get("status").getAsInt() == 9 && placed != null && placed.get("owner").getAsString().equals(OrdersRoutes.session)) {
                JsonObject u = new JsonObject();
                u.addProperty("orderNo", o.get("orderNo").getAsString());
                u.add("goodsId", o.get("goodsId"));
                u.add("setPriceTime", o.get("createTime"));
                list.add(u);
            }
        }
        return code0(list);
    }
}
