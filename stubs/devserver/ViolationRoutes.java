// Stand-in of the traffic-violation site cha.wcar.net.cn (https, mapped here by the hosts file) that the
// violation screens and the smart scene ask: do-captcha.php draws a 4-digit code for the session of the
// PHPSESSID cookie (a new session when there is none) and keeps it; do-index.php answers a plate's first
// free_queries_per_day queries of a day sent with the app's default code 0000 (the smart scene's), and any
// other only with the code drawn for its session (each code checks once). The answer comes from the plate, engine number and VIN sent and violation.json: a
// vehicle there gets its records (counts, sums and an html table), a plate not there a clean record.
package devserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ViolationRoutes {

    static final String HOST = "cha.wcar.net.cn";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, Integer> QUERIES = new HashMap<>();
    private static String lastCode;
    /** The seven segments (x, y, width, height) of a digit 12 x 24, in the order a to g. */
    private static final int[][] SEGMENTS = {{0, 0, 12, 2}, {10, 0, 2, 12}, {10, 12, 2, 12}, {0, 22, 12, 2},
            {0, 12, 2, 12}, {0, 0, 2, 12}, {0, 11, 12, 2}};
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static void add(Map<String, DevServer.Route> r) {
        r.put(HOST + "/do-captcha.php", ViolationRoutes::captcha);
        r.put(HOST + "/do-index.php", ViolationRoutes::query);
    }

    /** The code of the captcha drawn last, as a user reads it off the picture. */
    public static synchronized String captcha() {
        return lastCode;
    }

    private static JsonObject data() throws Exception {
        return DevServer.data("violation");
    }

    /** The session of the request's cookie, or a new one; the answer sets it as the cookie. */
    private static String session(DevServer.Call c) {
        String cookie = String.valueOf(c.header("Cookie"));
        String sid = cookie.matches(".*PHPSESSID=\\w+.*") ? cookie.replaceAll(".*PHPSESSID=(\\w+).*", "$1")
                : Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        c.exchange.getResponseHeaders().set("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
        return sid;
    }

    private static synchronized Object captcha(DevServer.Call c) throws Exception {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CODES.put(session(c), code);
        lastCode = code;
        BufferedImage image = new BufferedImage(80, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 32);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            for (int s = 0; s < SEGMENTS.length; s++) {
                if ((DIGITS[code.charAt(i) - '0'] >> s & 1) != 0) {
                    g.fillRect(8 + 18 * i + SEGMENTS[s][0], 4 + SEGMENTS[s][1], SEGMENTS[s][2], SEGMENTS[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static synchronized Object query(DevServer.Call c) throws Exception {
        String code = CODES.remove(session(c));
        String plate = String.valueOf(c.param("license_plate_num")).toUpperCase();
        String day = plate + LocalDate.now();
        int used = QUERIES.getOrDefault(day, 0);
        if ((used >= data().get("free_queries_per_day").getAsInt() || !"0000".equals(c.param("vcode_num")))
                && (code == null || !code.equals(c.param("vcode_num")))) {
            return status("vcode-error", "1001");
        }
        QUERIES.put(day, used + 1);
        JsonObject answer = status("ok", "0");
        int points = 0, fines = 0, count = 0;
        StringBuilder html = new StringBuilder("<table><tr><th>时间</th><th>地点</th><th>违章行为</th><th>扣分</th><th>罚款</th></tr>");
        for (JsonElement e : data().getAsJsonArray("vehicles")) {
            JsonObject car = e.getAsJsonObject();
            if (!car.get("plate").getAsString().equalsIgnoreCase(plate)) {
                continue;
            }
            if (!car.get("engine").getAsString().equalsIgnoreCase(c.param("engine_num"))
                    || !car.get("vin").getAsString().equalsIgnoreCase(c.param("body_num"))) {
                return status("info-error", "1004");
            }
            for (JsonElement record : car.getAsJsonArray("records")) {
                JsonObject v = record.getAsJsonObject();
                html.append("<tr>");
                for (String k : new String[] {"time", "address", "reason", "point", "fine"}) {
                    html.append("<td>").append(v.get(k).getAsString()).append("</td>");
                }
                html.append("</tr>");
                points += v.get("point").getAsInt();
                fines += v.get("fine").getAsInt();
                count++;
            }
        }
        answer.addProperty("no", count);
        answer.addProperty("totalpoint", points);
        answer.addProperty("totalfine", fines);
        answer.addProperty("html", html.append("</table>").toString());
        return answer;
    }

    private static JsonObject status(String status, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("vehicle_status", status);
        o.addProperty("code", code);
        return o;
    }
}
