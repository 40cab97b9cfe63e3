// Stand-in server routes of the CMS content list: the content config (/newview/streams: its category
// grid and content stream) and the ads of a CMS slot (/newview/ads, by scene), each only when newer
// than the data_version sent; both from content.json. The ads' pictures (img.cms.example) are drawn as a coupon's.
package devserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class ContentRoutes {

    static void add(Map<String, DevServer.Route> r) {
        r.put("/newview/streams", c -> versioned(DevServer.data("content").getAsJsonObject("streams"), c));
        r.putIfAbsent("/newview/ads", c -> {
            JsonObject ads = DevServer.data("content").getAsJsonObject("ads");
            String scene = c.param("scene");
            return versioned(scene != null && ads.has(scene) ? ads.getAsJsonObject(scene) : null, c);
        });
        for (String ad : new String[] {"0-coupons", "1-services", "2-brands", "101-hotpot", "101-buffet", "101-expired"}) {
            r.put("img.cms.example/" + ad + ".jpg", OperateRoutes::couponPicture);
        }
    }

    /** ret_code 1 with data_version and data (as a JSON string) when entry is newer than data_version, else 0. */
    private static Object versioned(JsonObject entry, DevServer.Call c) {
        String sent = c.param("data_version");
        JsonObject o = new JsonObject();
        boolean newer = entry != null && (sent == null || sent.isEmpty()
                || Integer.parseInt(sent) < entry.get("data_version").getAsInt());
        o.addProperty("ret_code", newer ? 1 : 0);
        if (newer) {
            o.addProperty("data_version", entry.get("data_version").getAsInt());
            o.addProperty("data", entry.get("data").toString());
        }
        return o;
    }
}
