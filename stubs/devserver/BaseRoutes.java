// Stand-in server routes of the shared base (net/bean): device registration (action 130001), and
// depend's version check (the release in base.json; the app compares it with its own version code).
package devserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class BaseRoutes {

    static void add(Map<String, DevServer.Route> r) {
        r.put("action:130001", BaseRoutes::registerDevice);
        r.put("/version/check", c -> DevServer.data("base").get("release"));
    }

    /** The user id a device gets: uid_base plus a number taken from its device code (or IMEI). */
    static long uid(String device) throws Exception {
        return DevServer.data("base").get("uid_base").getAsLong()
                + Long.parseLong(DevServer.md5(device).substring(0, 6), 16);
    }

    /** The token of a user id, so later calls can check it. */
    public static String token(long uid) throws Exception {
        return DevServer.md5(uid + DevServer.data("base").get("token_salt").getAsString());
    }

    private static Object registerDevice(DevServer.Call c) throws Exception {
        String device = c.param("device_code") != null ? c.param("device_code") : c.param("imei");
        if (device == null || device.isEmpty()) {
            return DevServer.fail("1002", DevServer.data("base").get("no_device").getAsString());
        }
        long uid = uid(device);
        JsonObject o = DevServer.ok(null);
        o.addProperty("user_id", uid);
        o.addProperty("pt_uid", String.valueOf(uid));
        o.addProperty("pt_token", token(uid));
        return o;
    }
}
