// Stand-in server routes of the operate part: the user's coupons (/coupon/list: those given to the
// user of the pt_token sent after the mTime sent: operate.json's (voucher_mobile's) at the user's first call, then the
// redeemed, grabbed and joined ones, each with the time it was given), redeeming a code (/coupon/getCouponByCode, each code of operate.json once),
// one coupon the run knows (/coupon/detail: given, redeemed or grabbed), the shop coupons' pictures
// (dl.example/coupons/*.png, drawn here, as are the other parts' plain pictures) and the daily sign-in (/signin: the first call of a day counts one
// more day and gives the user operate.json's sign_in_voucher, later calls of that day give type 0) and the message
// reports (/msgreport/report).
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OperateRoutes {

    /** Coupons redeemed so far: code, user that redeemed it. */
    static final Map<String, String> REDEEMED = new HashMap<>();
    /** Per user (pt_token): the coupons given, as answered (allotTime and mTime the time given). */
    private static final Map<String, List<JsonObject>> GIVEN = new HashMap<>();
    /** Per user: the last day signed in and the days counted. */
    private static final Map<String, Object[]> SIGN_INS = new HashMap<>();

    static void add(Map<String, DevServer.Route> r) {
        r.put("/coupon/list", OperateRoutes::coupons);
        r.put("/coupon/getCouponByCode", OperateRoutes::redeem);
        r.put("/coupon/detail", OperateRoutes::detail);
        r.put("/signin", OperateRoutes::signIn);
        r.put("/msgreport/report", OperateRoutes::report);
        for (int i = 1; i <= 2; i++) {
            r.put("dl.example/coupons/cp101-" + i + ".png", OperateRoutes::couponPicture);
        }
    }

    /** A shop coupon's picture (open.json's imgUrl), a KFC/McDonald's one (its pic asked), an ad's, a goods' detail picture or a hotel's or room's: a plain ticket, its colour from what is asked. */
    static Object couponPicture(DevServer.Call c) throws Exception {
        BufferedImage image = new BufferedImage(540, 262, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(((c.path + c.param("pic")).hashCode() & 0xff) / 255f, 0.5f, 0.95f));
        g.fillRect(0, 0, 540, 262);
        g.setColor(Color.WHITE);
        g.fillRect(400, 0, 4, 262);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** A picture of the given size (a movie's poster or still, a reviewer's head, a deal's, a shop's, the share button's): one plain block, its colour from what is asked. */
    static DevServer.Route picture(int width, int height) {
        return c -> {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((c.path.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
            g.fillRect(0, 0, width, height);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        };
    }

    private static JsonObject data() throws Exception {
        return DevServer.data("operate");
    }

    /** A coupon of operate.json valid from a day ago for its days, allotted and changed now. */
    static JsonObject voucher(JsonObject v, long now) {
        JsonObject o = v.deepCopy();
        o.remove("days");
        o.addProperty("startTime", now - 86400000L);
        o.addProperty("endTime", now + v.get("days").getAsLong() * 86400000L);
        o.addProperty("allotTime", now);
        o.addProperty("mTime", now);
        return o;
    }

    /** The coupons of the user of the call: operate.json's (voucher_mobile's; another user starts with none) given at the user's first call, then each one given. */
    static synchronized List<JsonObject> given(DevServer.Call c) throws Exception {
        String user = c.param("pt_token") == null ? "" : c.param("pt_token");
        if (!GIVEN.containsKey(user)) {
            List<JsonObject> all = new ArrayList<>();
            boolean owner = BaseRoutes.token(BaseRoutes.uid(data().get("voucher_mobile").getAsString())).equals(user);
            for (JsonElement e : owner ? data().getAsJsonArray("vouchers") : new JsonArray()) {
                all.add(voucher(e.getAsJsonObject(), System.currentTimeMillis()));
            }
            GIVEN.put(user, all);
        }
        return GIVEN.get(user);
    }

    /** Gives the user of the call a coupon (one voucher() made now). */
    static synchronized void give(DevServer.Call c, JsonObject v) throws Exception {
        given(c).add(v);
    }

    /** {"data":{"result":[...],"server_time"}}: the user's coupons given after the mTime sent (0: all). */
    private static synchronized Object coupons(DevServer.Call c) throws Exception {
        long since = c.param("mTime") == null ? 0 : Long.parseLong(c.param("mTime"));
        JsonArray result = new JsonArray();
        for (JsonObject v : given(c)) {
            if (v.get("mTime").getAsLong() > since) {
                result.add(v);
            }
        }
        JsonObject page = new JsonObject();
        page.add("result", result);
        page.addProperty("total", result.size());
        page.addProperty("server_time", System.currentTimeMillis());
        return DevServer.ok(page);
    }

    /** A known code not yet redeemed: ret_code 0000 with the text to show in msg; else the failure and its reason. */
    private static synchronized Object redeem(DevServer.Call c) throws Exception {
        String code = c.param("code") == null ? "" : c.param("code").toUpperCase();
        JsonObject codes = data().getAsJsonObject("codes");
        if (!codes.has(code)) {
            return DevServer.fail("2001", data().get("bad_code").getAsString());
        }
        if (REDEEMED.containsKey(code)) {
            return DevServer.fail("2002", data().get("used_code").getAsString());
        }
        REDEEMED.put(code, c.param("openToken"));
        give(c, voucher(codes.getAsJsonObject(code), System.currentTimeMillis()));
        JsonObject answer = DevServer.ok(null);
        answer.addProperty("msg", data().get("redeemed").getAsString() + codes.getAsJsonObject(code).get("name").getAsString());
        return answer;
    }

    private static Object detail(DevServer.Call c) throws Exception {
        long now = System.currentTimeMillis();
        List<JsonObject> all = new ArrayList<>(given(c));
        all.addAll(CouponRoutes.known(now));
        for (JsonObject v : all) {
            if (v.get("id").getAsString().equals(c.param("id"))) {
                return DevServer.ok(v.toString());
            }
        }
        return DevServer.fail("2003", data().get("no_coupon").getAsString());
    }

    /** A message report (the body ReportThread posts): taken when it has content, else refused. */
    private static Object report(DevServer.Call c) {
        return c.body.trim().isEmpty() ? DevServer.fail("2001", "empty report") : DevServer.ok(null);
    }

    private static synchronized Object signIn(DevServer.Call c) throws Exception {
        String user = c.param("open_token");
        if (user == null || user.isEmpty()) {
            return DevServer.fail("1001", data().get("no_user").getAsString());
        }
        String today = LocalDate.now().toString();
        Object[] state = SIGN_INS.getOrDefault(user, new Object[] {"", 0});
        JsonObject bean = data().getAsJsonObject("sign_in").deepCopy();
        if (today.equals(state[0])) {
            bean.addProperty("type", 0);
        } else {
            state = new Object[] {today, (Integer) state[1] + 1};
            SIGN_INS.put(user, state);
            give(c, voucher(data().getAsJsonObject("sign_in_voucher"), System.currentTimeMillis()));
        }
        bean.addProperty("count", (Integer) state[1]);
        bean.addProperty("logining_days", (Integer) state[1]);
        return DevServer.ok(bean);
    }
}
