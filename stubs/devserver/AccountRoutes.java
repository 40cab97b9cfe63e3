// Stand-in server routes of the account part: SMS and voice codes, code and password login, password
// reset, code check, token check, personal info upload and query, the entry link's service list, the share
// offers (the cash-back's button picture, dl.example/share/cashback.png, drawn as a plain band, as is each share dialog's
// top picture, dl.example/share/<share>-top.png). Users and passwords come from account.json; a reset changes them
// for the life of the server.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AccountRoutes {
    private static final Map<String, String> PASSWORDS = new HashMap<>();
    private static final Set<String> TOKENS = new HashSet<>();
    /** The phone of the latest login, and the new phone a bind code was last sent to. */
    private static final String[] PHONES = new String[2];

    private static final Map<String, JsonObject> PROFILES = new HashMap<>();

    /** Each user's addresses, by token; ids are counted across users. */
    private static final Map<String, java.util.List<JsonObject>> ADDRESSES = new HashMap<>();
    private static int addressSeq;

    private static java.util.List<JsonObject> addresses(DevServer.Call c) {
        String token = c.param("pt_token") != null ? c.param("pt_token") : c.param("open_token");
        return ADDRESSES.computeIfAbsent(token == null ? "" : token, k -> new java.util.ArrayList<>());
    }

    /** Each user's habits reported (the "data" array of /habit/report), merged by field, by token. */
    private static final Map<String, JsonObject> HABITS = new HashMap<>();

    static void add(Map<String, DevServer.Route> r) {
        // Share offers: an order's cash-back (show_style 1: entry shown) and the invite-friends one.
        r.put("/share/query", c -> share(c.param("orderNo"), "share_cashback"));
        r.put("/invite/share", c -> share(c.param("orderNo"), "share_invite"));
        r.put("dl.example/share/cashback.png", OperateRoutes.picture(720, 96)); // the cash-back's share button: a band as wide as the screen, 48dp high
        for (String share : new String[] {"cashback", "invite"}) {
            r.put("dl.example/share/" + share + "-top.png", OperateRoutes.picture(560, 240)); // each share dialog's top picture, 280dp wide, 120dp high
        }
        r.put("/habit/report", c -> {
            if (c.param("data") == null) {
                return DevServer.fail("1002", "no data");
            }
            synchronized (HABITS) {
                JsonObject habit = HABITS.computeIfAbsent(String.valueOf(c.param("pt_token")), k -> new JsonObject());
                for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(c.param("data")).getAsJsonArray()) {
                    e.getAsJsonObject().entrySet().forEach(f -> habit.add(f.getKey(), f.getValue()));
                }
            }
            return DevServer.ok(null);
        });
        // The query is a GET with no token: it answers the habits of the latest login.
        r.put("/habit/query", c -> {
            String token = PHONES[0] == null ? null : BaseRoutes.token(BaseRoutes.uid(PHONES[0]));
            synchronized (HABITS) {
                return HABITS.containsKey(token) ? DevServer.ok(HABITS.get(token).deepCopy()) : DevServer.ok(null);
            }
        });
        r.put("/sbiz/user/address/list", c -> {
            synchronized (ADDRESSES) {
                JsonArray list = new JsonArray();
                addresses(c).forEach(list::add);
                return DevServer.ok(list);
            }
        });
        r.put("/sbiz/user/address/add", c -> saveAddress(c, null));
        r.put("/sbiz/user/address/update", c -> saveAddress(c, c.param("id")));
        r.put("/sbiz/user/address/delete", c -> {
            String ids = c.param("id") == null ? "" : c.param("id").replaceAll("[\\[\\] ]", "");
            synchronized (ADDRESSES) {
                addresses(c).removeIf(a -> java.util.Arrays.asList(ids.split(",")).contains(a.get("id").getAsString()));
            }
            return DevServer.ok(null);
        });
        r.put("action:200001", c -> {
            JsonObject o = DevServer.ok(null);
            o.addProperty("send_num", data().get("send_num").getAsString());
            o.addProperty("timeout", "60");
            return o;
        });
        r.put("action:200002", c -> codeOk(c) ? session(c.param("mobile"), "registerStatus", 0)
                : DevServer.fail("-100011", data().get("wrong_code").getAsString()));
        r.put("action:200003", c -> {
            String stored = password(c.param("mobile"));
            String hash = stored == null ? null : stored.startsWith("md5:") ? stored.substring(4) : DevServer.md5(stored);
            if (hash == null || !hash.equals(c.param("password"))) {
                JsonObject o = DevServer.ok(null);
                o.addProperty("login_code", "-100013");
                o.addProperty("error_remark", data().get("wrong_password").getAsString());
                return o;
            }
            return session(c.param("mobile"), "login_code", "0000");
        });
        r.put("action:200004", c -> {
            if (!codeOk(c)) {
                return answer("-100001", data().get("wrong_code").getAsString());
            }
            synchronized (PASSWORDS) {
                PASSWORDS.put(c.param("mobile"), "md5:" + c.param("password"));
            }
            return answer("0000", null);
        });
        r.put("action:200005", c -> codeOk(c) ? answer("0000", null) : answer("-100011", data().get("wrong_code").getAsString()));
        r.put("/check_token", c -> {
            String token = c.param("pt_token") != null ? c.param("pt_token") : c.param("open_token");
            synchronized (TOKENS) {
                return TOKENS.contains(token) ? DevServer.ok(null) : DevServer.fail("1009", data().get("expired").getAsString());
            }
        });
        r.put("/bind_phone/send_code", c -> bindAnswer(PHONES[0] != null, null));
        r.put("/bind_phone/submit", c -> bindAnswer(PHONES[0] != null && code(PHONES[0]).equals(c.param("old_phone_code")),
                data().get("wrong_code").getAsString()));
        r.put("/new_phone/send_code", c -> {
            PHONES[1] = c.param("new_phone");
            return bindAnswer(PHONES[1] != null && PHONES[1].length() == 11, data().get("wrong_code").getAsString());
        });
        r.put("/new_phone/submit", c -> bindAnswer(PHONES[1] != null && code(PHONES[1]).equals(c.param("new_phone_code")),
                data().get("wrong_code").getAsString()));
        // The personal info screen's basic info (avatar url, region, gender, birthday), kept per session.
        r.put("/sbiz/user/upload_baisc_info", c -> {
            synchronized (TOKENS) {
                if (!TOKENS.contains(c.param("token"))) {
                    return DevServer.fail("1009", data().get("expired").getAsString());
                }
            }
            if (!java.util.Arrays.asList("-1", "0", "1").contains(c.param("gender"))) {
                return DevServer.fail("1002", "bad gender");
            }
            JsonObject p = new JsonObject();
            for (String k : new String[] {"head_pic", "region", "gender", "birthday"}) {
                p.addProperty(k, c.param(k));
            }
            synchronized (PROFILES) {
                PROFILES.put(c.param("token"), p);
            }
            return DevServer.ok(p);
        });
        // The basic info kept for the token, in UserInfo's fields beside ret_code; none kept: gender secret.
        r.put("/user_info", c -> {
            JsonObject p = profile(c.param("token"));
            JsonObject o = DevServer.ok(null);
            o.addProperty("gender", -1);
            if (p != null) {
                o.add("avatarUrl", p.get("head_pic"));
                for (String k : new String[] {"region", "gender", "birthday"}) {
                    o.add(k, p.get(k));
                }
            }
            return o;
        });
        // The service list that the entry link looks an action id up in; newer than the data_version sent.
        r.put("/newview/navis", c -> {
            JsonObject navis = data().getAsJsonObject("navis");
            int version = navis.get("data_version").getAsInt();
            String sent = c.param("data_version");
            JsonObject o = new JsonObject();
            boolean newer = sent == null || sent.isEmpty() || Integer.parseInt(sent) < version;
            o.addProperty("ret_code", newer ? 1 : 0);
            if (newer) {
                o.addProperty("data_version", version);
                o.addProperty("data", navis.get("data").toString());
            }
            return o;
        });
        r.put("/voice_captcha", c -> c.param("mobile") != null && c.param("mobile").length() == 11
                ? DevServer.ok(null) : DevServer.fail("1002", data().get("wrong_code").getAsString()));
    }

    /** The 4-digit code sent to a phone (what its SMS would carry). */
    public static String code(String mobile) throws Exception {
        return String.format("%04d", Long.parseLong(DevServer.md5(mobile + data().get("code_salt").getAsString()).substring(0, 6), 16) % 10000);
    }

    /** The basic info last uploaded in the session of this token, or null. */
    public static JsonObject profile(String token) {
        synchronized (PROFILES) {
            return PROFILES.get(token);
        }
    }

    /** Whether a session of this server issued the token. */
    static boolean known(String token) {
        synchronized (TOKENS) {
            return TOKENS.contains(token);
        }
    }

    /** Ends every session, as when the server forgets its tokens. */
    public static void expireSessions() {
        synchronized (TOKENS) {
            TOKENS.clear();
        }
    }

    /** An address as the app sends it (form fields), kept with an id and its times. */
    private static JsonObject saveAddress(DevServer.Call c, String id) {
        if (c.param("booker") == null || c.param("mobile") == null || c.param("address") == null) {
            return DevServer.fail("1002", "missing field");
        }
        JsonObject a = new JsonObject();
        for (String k : new String[] {"booker", "mobile", "province", "city", "area", "address", "location"}) {
            a.addProperty(k, c.param(k));
        }
        for (String k : new String[] {"longitude", "latitude"}) {
            a.addProperty(k, c.param(k) == null ? 0 : Double.parseDouble(c.param(k)));
        }
        a.addProperty("isDefault", c.param("isDefault") == null ? 0 : Integer.parseInt(c.param("isDefault")));
        a.addProperty("sex", c.param("sex") == null ? -1 : Integer.parseInt(c.param("sex")));
        long now = System.currentTimeMillis();
        synchronized (ADDRESSES) {
            if (id != null && !addresses(c).removeIf(o -> o.get("id").getAsString().equals(id))) {
                return DevServer.fail("1004", "no address");
            }
            a.addProperty("id", id != null ? Integer.parseInt(id) : ++addressSeq);
            a.addProperty("cTime", c.param("createTime") != null ? Long.parseLong(c.param("createTime")) : now);
            a.addProperty("mTime", now);
            addresses(c).add(a);
        }
        return DevServer.ok(a);
    }

    private static JsonObject share(String orderNo, String kind) throws Exception {
        if (orderNo == null || orderNo.isEmpty()) {
            return DevServer.fail("1002", "no order");
        }
        JsonObject d = data().getAsJsonObject(kind).deepCopy();
        d.addProperty("share_url", d.get("share_url").getAsString() + orderNo);
        return DevServer.ok(d);
    }

    /** The bind screens read both ret_code and error_remark. */
    private static JsonObject bindAnswer(boolean ok, String remark) {
        return ok ? DevServer.fail("0000", "") : DevServer.fail("1002", remark == null ? "" : remark);
    }

    private static JsonObject data() throws Exception {
        return DevServer.data("account");
    }

    private static boolean codeOk(DevServer.Call c) throws Exception {
        return c.param("mobile") != null && code(c.param("mobile")).equals(c.param("check_code"));
    }

    /** The stored password in clear, or "md5:" + the hash the client sent at a reset. */
    private static String password(String mobile) throws Exception {
        synchronized (PASSWORDS) {
            String p = PASSWORDS.get(mobile);
            if (p != null) {
                return p;
            }
        }
        return data().getAsJsonObject("users").has(mobile) ? data().getAsJsonObject("users").get(mobile).getAsString() : null;
    }

    private static JsonObject answer(String code, String remark) {
        JsonObject o = DevServer.ok(null);
        o.addProperty("code", code);
        if (remark != null) {
            o.addProperty("error_remark", remark);
        }
        return o;
    }

    private static JsonObject session(String mobile, String key, Object value) throws Exception {
        PHONES[0] = mobile;
        long uid = BaseRoutes.uid(mobile);
        String token = BaseRoutes.token(uid);
        synchronized (TOKENS) {
            TOKENS.add(token);
            TOKENS.add(DevServer.md5(token));
        }
        JsonObject o = DevServer.ok(null);
        if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        o.addProperty("pt_uid", String.valueOf(uid));
        o.addProperty("pt_token", token);
        o.addProperty("open_token", DevServer.md5(token));
        JsonArray relate = new JsonArray();
        JsonObject phone = new JsonObject();
        phone.addProperty("accName", mobile);
        phone.addProperty("accType", 1);
        phone.addProperty("first", password(mobile) == null);
        relate.add(phone);
        o.add("relateUsers", relate);
        return o;
    }
}
