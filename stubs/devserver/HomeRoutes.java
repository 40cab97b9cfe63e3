// Stand-in server routes of the home part: the red-dot versions of the tabs and of the "Mine" rows
// (/dot/info, /user/dots), the config answer (/config/query) with its operation messages (and open.json's
// suggested staff notes per service category) and the
// hot-patch query (/patchview/query_patch) and file (/patchview/file), the services page's common services (/newview/services_new,
// only when newer than the data_version sent), card stream (/newview/card_streams) and the feedback
// upload (/feedback/submit: ok when it has content), the category tab's brands (/newview/cplist), the services
// page's activities (/newview/nactivities), screen ad (/newview/screen_ads) and seckills
// (/newviewseckill/seckills_full, timed from now; their pictures and the ad's drawn as a coupon's), a seckill's reminder (/seckill/detail, once per seckill and login)
// and sold count (/sales/detail), the Mine tab's invite offer (/invite/recommend) and VIP line
// (/vip/recharge_recommend, from vip.json's card), and the tab list (/newview/get_tabs, when newer than
// the data_version sent); all from home.json, the dots only for the keys asked.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class HomeRoutes {

    static void add(Map<String, DevServer.Route> r) {
        r.put("/dot/info", HomeRoutes::dots);
        r.put("/user/dots", HomeRoutes::dots);
        r.put("/config/query", HomeRoutes::config);
        r.put("/patchview/query_patch", HomeRoutes::patch);
        r.put("/patchview/file", HomeRoutes::patchFile);
        r.put("/newview/services_new", c -> versioned(DevServer.data("home").getAsJsonObject("common_services"), c));
        r.put("/newview/card_streams", HomeRoutes::cards);
        r.put("/feedback/submit", c -> c.param("content") == null || c.param("content").trim().isEmpty()
                ? DevServer.fail("2001", "反馈内容为空") : DevServer.ok(null));
        r.put("/newview/cplist", c -> versioned(DevServer.data("home").getAsJsonObject("cp_list").deepCopy(), c));
        r.put("/newview/nactivities", c -> versioned(dated(DevServer.data("home").getAsJsonObject("activities").deepCopy()), c));
        r.put("/newview/screen_ads", c -> versioned(dated(DevServer.data("home").getAsJsonObject("screen_ads").deepCopy()), c));
        r.put("dl.example/ads/screen.png", OperateRoutes::couponPicture);
        r.put("dl.example/ads/activity.png", OperateRoutes::couponPicture);
        r.put("dl.example/ads/seckill.png", OperateRoutes::couponPicture);
        r.put("/newviewseckill/seckills_full", HomeRoutes::seckills);
        r.put("/seckill/detail", HomeRoutes::remind);
        r.put("/sales/detail", HomeRoutes::sales);
        r.put("/invite/recommend", c -> DevServer.ok(DevServer.data("home").get("invite")));
        r.put("/vip/recharge_recommend", c -> {
            JsonObject card = new JsonObject();
            card.addProperty("card_desc", DevServer.data("vip").getAsJsonObject("card").get("descs_simple").getAsString());
            return DevServer.ok(card);
        });
        r.put("/newview/get_tabs", c -> {
            JsonObject o = (JsonObject) versioned(DevServer.data("home").getAsJsonObject("tabs"), c);
            o.addProperty("code", 0);
            o.addProperty("data_version", DevServer.data("home").getAsJsonObject("tabs").get("data_version").getAsInt());
            return o;
        });
        OperateRoutes.add(r);
        CouponRoutes.add(r);
    }

    /** {"code":0,"data":[{key, type, data_version}]} for each key of key_params that home.json knows. */
    private static Object dots(DevServer.Call c) throws Exception {
        JsonObject versions = DevServer.data("home").getAsJsonObject("dot_versions");
        JsonArray list = new JsonArray();
        String keys = c.param("key_params");
        for (String key : keys == null ? new String[0] : keys.split(",")) {
            if (versions.has(key)) {
                JsonObject dot = new JsonObject();
                dot.addProperty("key", key);
                dot.addProperty("type", 1);
                dot.addProperty("data_version", versions.get(key).getAsLong());
                list.add(dot);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", list);
        return o;
    }

    /** A patch newer than the one sent (patch_version) for this app version, with the url of its file, else no data. */
    private static Object patch(DevServer.Call c) throws Exception {
        JsonObject patches = DevServer.data("home").getAsJsonObject("patches");
        String appVersion = c.param("app_version");
        if (appVersion != null && patches.has(appVersion)) {
            JsonObject patch = patches.getAsJsonObject(appVersion);
            String sent = c.param("patch_version");
            if (sent == null || sent.isEmpty() || Integer.parseInt(sent) < patch.get("new_patch_version").getAsInt()) {
                JsonObject answer = patch.deepCopy();
                answer.addProperty("url", "http://" + c.header("Host") + "/patchview/file?version=" + appVersion);
                return DevServer.ok(answer.toString());
            }
        }
        return DevServer.ok(null);
    }

    /** The patch_file text of home.json, DES-encrypted with the key the app decrypts it with (version = its versionName). */
    private static Object patchFile(DevServer.Call c) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
        byte[] key = java.util.Arrays.copyOf(("PATCH_KEY_PREFIX" + c.param("version")).getBytes(), 8);
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DES"));
        return cipher.doFinal(DevServer.data("home").get("patch_file").getAsString().getBytes("UTF-8"));
    }

    /** The config answer: op_config carries the operation messages newer than the version sent (config.opconfig.version). */
    private static Object config(DevServer.Call c) throws Exception {
        JsonObject home = DevServer.data("home");
        JsonObject answer = DevServer.ok(null);
        JsonObject op = new JsonObject();
        int version = home.get("op_config_version").getAsInt();
        op.addProperty("version", version);
        String config = c.param("config");
        JsonObject sent = config == null ? null : com.google.gson.JsonParser.parseString(config).getAsJsonObject().getAsJsonObject("opconfig");
        if (sent == null || sent.get("version").getAsInt() < version) {
            op.addProperty("data", home.getAsJsonArray("op_messages").toString());
        }
        answer.add("op_config", op);
        answer.add("staff_note", DevServer.data("open").get("staff_notes"));
        SearchRoutes.words(c, answer);
        return answer;
    }

    /** ret_code 1 with data_version and data (as a JSON string) when entry is newer than data_version, else 0. */
    private static Object versioned(JsonObject entry, DevServer.Call c) {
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

    /** Each item of data (an object or an array) with "days" gets start_time a day ago and end_time days on, in seconds. */
    private static JsonObject dated(JsonObject entry) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray items = entry.get("data").isJsonArray() ? entry.getAsJsonArray("data") : new JsonArray();
        if (items.size() == 0) {
            items.add(entry.get("data"));
        }
        for (com.google.gson.JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("start_time", now - 86400);
            item.addProperty("end_time", now + item.remove("days").getAsLong() * 86400);
        }
        return entry;
    }

    /** The seckills of home.json (ret_code 1, server_time now), each beginning begins_in minutes from now and lasting lasts minutes. */
    private static Object seckills(DevServer.Call c) throws Exception {
        long now = System.currentTimeMillis();
        JsonArray list = DevServer.data("home").getAsJsonArray("seckills").deepCopy();
        for (com.google.gson.JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            long begin = now + s.remove("begins_in").getAsLong() * 60000;
            s.addProperty("time_begin", begin);
            s.addProperty("time_end", begin + s.remove("lasts").getAsLong() * 60000);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ret_code", 1);
        o.addProperty("server_time", now);
        o.addProperty("data", list.toString());
        return o;
    }

    /** The (user's pt_token, seckill id) pairs whose start was asked to be reminded of in this run. */
    private static final java.util.Set<String> REMINDED = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /** A reminder for a seckill of home.json: 0000 the first time the user asks, 1004 (already asked) after; 1000 without a login. */
    private static Object remind(DevServer.Call c) throws Exception {
        if (!AccountRoutes.known(c.param("pt_token"))) {
            return DevServer.fail("1000", "请先登录");
        }
        for (com.google.gson.JsonElement e : DevServer.data("home").getAsJsonArray("seckills")) {
            if (e.getAsJsonObject().get("sk_id").getAsString().equals(c.param("seckill_id"))) {
                return REMINDED.add(c.param("pt_token") + "/" + c.param("seckill_id")) ? DevServer.ok(null) : DevServer.fail("1004", "已预约提醒");
            }
        }
        return DevServer.fail("1002", "秒杀不存在");
    }

    /** The sold count ({num}) of the seckill of home.json with this activity_id. */
    private static Object sales(DevServer.Call c) throws Exception {
        for (com.google.gson.JsonElement e : DevServer.data("home").getAsJsonArray("seckills")) {
            if (e.getAsJsonObject().get("activity_id").getAsString().equals(c.param("activity_id"))) {
                JsonObject num = new JsonObject();
                num.add("num", e.getAsJsonObject().get("number_sold"));
                return DevServer.ok(num.toString());
            }
        }
        return DevServer.fail("1002", "秒杀不存在");
    }

    /** {"code":0,"data":"[groups]"}: each group's goods_list entries carry their item as a JSON string. */
    private static Object cards(DevServer.Call c) throws Exception {
        JsonArray groups = DevServer.data("home").getAsJsonArray("card_streams").deepCopy();
        for (int i = 0; i < groups.size(); i++) {
            for (com.google.gson.JsonElement entry : groups.get(i).getAsJsonObject().getAsJsonArray("goods_list")) {
                JsonObject e = entry.getAsJsonObject();
                e.addProperty("server", e.get("server").toString());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("data", groups.toString());
        return o;
    }
}
