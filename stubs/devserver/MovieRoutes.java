// Stand-in server routes of the movie tickets (MovieApi, under /sbiz): movies now showing and their
// detail and reviews, the cinemas of a city (for one movie, or by ids) and its districts, a cinema's play dates
// and showtimes from today on, the seat map of a showtime (seats sold come from movie.json and from
// the orders placed here), a cinema's ticket vouchers, and the order (/pay/order_new) that locks the
// seats until its valid time. Replies are {code, msg, data}; code 0 is success, 6 no data. The movies'
// posters and stills and the reviewers' heads (dl.example/movie/) are drawn as plain blocks.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class MovieRoutes {

    /** Seats locked by orders: "mpid:row:seat". */
    static final Set<String> LOCKED = new HashSet<>();
    static final Map<String, JsonObject> ORDERS = new java.util.LinkedHashMap<>();
    private static int orderSeq = 0;

    static void add(Map<String, DevServer.Route> r) {
        r.put("/sbiz/movie/list", MovieRoutes::movies);
        r.put("/sbiz/movie/detail", c -> {
            JsonObject m = movie(num(c.param("movieid")));
            return m == null ? code(6, "没有这部电影", null) : code(0, "", m);
        });
        r.put("/sbiz/movie/reviews", MovieRoutes::reviews);
        r.put("/sbiz/movie/cinema/list", MovieRoutes::cinemas);
        r.put("/sbiz/movie/county", c -> {
            JsonElement list = data().getAsJsonObject("counties").get(String.valueOf(c.param("citycode")));
            return list == null ? code(6, "", new JsonArray()) : code(0, "", list);
        });
        r.put("/sbiz/movie/playdate", MovieRoutes::playdates);
        r.put("/sbiz/movie/showtime", MovieRoutes::showtimes);
        r.put("/sbiz/movie/get_seat_info", MovieRoutes::seatInfo);
        // movie.json's posters (3:4, as the list asks), stills (3:2, as the strip and the grid show them) and reviewers' heads
        for (String pic : new String[] {"101", "102"}) {
            r.put("dl.example/movie/" + pic + ".jpg", OperateRoutes.picture(300, 400));
        }
        for (String pic : new String[] {"101_1", "101_2", "101_3"}) {
            r.put("dl.example/movie/" + pic + ".jpg", OperateRoutes.picture(480, 320));
        }
        for (String pic : new String[] {"1", "2", "3"}) {
            r.put("dl.example/movie/user/" + pic + ".jpg", OperateRoutes.picture(120, 120));
        }
        r.put("/sbiz/movie/cinema/ticket/list", MovieRoutes::tickets);
        r.put("/pay/order_new", MovieRoutes::newOrder);
        DevServer.Route detail = r.get("/pay/order/detail"), cancel = r.get("/pay/order/cancel");
        r.put("/pay/order/detail", c -> {
            JsonObject o = orders().get(String.valueOf(c.param("order_no")));
            return o != null ? DevServer.ok(o) : detail == null ? DevServer.fail("2001", "订单不存在") : detail.answer(c);
        });
        r.put("/pay/order/cancel", c -> {
            JsonObject o = orders().get(String.valueOf(c.param("order_no")));
            if (o == null) {
                return cancel == null ? code(1, "订单不存在", null) : cancel.answer(c);
            }
            if (o.get("status_code").getAsInt() != 1) {
                return code(1, "订单已支付，不能取消", null);
            }
            o.addProperty("status_code", 6);
            o.addProperty("status", "已取消");
            return code(0, "", null);
        });
    }

    /** The movie orders: those of movie.json, then those placed here (expand as the app sends it). */
    static synchronized Map<String, JsonObject> orders() throws Exception {
        if (ORDERS.isEmpty()) {
            for (JsonElement e : data().getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("expand", o.get("expand").toString());
                ORDERS.put(o.get("order_no").getAsString(), o);
            }
        }
        return ORDERS;
    }

    static JsonObject data() throws Exception {
        return DevServer.data("movie");
    }

    static JsonObject code(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static long num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today() + offset * 86400000L);
    }

    static JsonObject movie(long id) throws Exception {
        for (JsonElement e : data().getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (m.get("movieid").getAsLong() == id) {
                m.addProperty("releasedate", today() + m.remove("release_days").getAsLong() * 86400000L);
                return m;
            }
        }
        return null;
    }

    /** Movies shown in the city (or in one cinema), or matching a name; none: code 6. */
    private static Object movies(DevServer.Call c) throws Exception {
        long cinema = num(c.param("cinemaid"));
        String city = c.param("citycode"), name = c.param("moviename");
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("movies")) {
            long id = e.getAsJsonObject().get("movieid").getAsLong();
            boolean shown = false;
            for (JsonElement s : data().getAsJsonArray("sessions")) {
                JsonObject ses = s.getAsJsonObject();
                JsonObject cin = cinema(ses.get("cinemaid").getAsLong());
                shown |= ses.get("movieid").getAsLong() == id && (cinema == 0 || cinema == cin.get("id").getAsLong())
                        && (city == null || city.isEmpty() || cinema != 0 || city.equals(cin.get("cityname").getAsString()));
            }
            boolean named = name == null || e.getAsJsonObject().get("moviename").getAsString().contains(name);
            if ((shown || name != null) && named) {
                list.add(movie(id));
            }
        }
        return code(list.size() == 0 ? 6 : 0, "", list);
    }

    /** A movie's reviews (in movie.json order), page "pageno" of "pagesize"; none: code 6. */
    private static Object reviews(DevServer.Call c) throws Exception {
        long id = num(c.param("movieid")), size = Math.max(1, num(c.param("pagesize"))), from = (Math.max(1, num(c.param("pageno"))) - 1) * size;
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if (r.remove("movieid").getAsLong() == id && from-- <= 0 && list.size() < size) {
                r.addProperty("reviewTime", System.currentTimeMillis() - r.remove("days_ago").getAsLong() * 86400000L);
                list.add(r);
            }
        }
        return code(list.size() == 0 ? 6 : 0, "", list);
    }

    static JsonObject cinema(long id) throws Exception {
        for (JsonElement e : data().getAsJsonArray("cinemas")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The city's cinemas (all cities when ids are given), with their lowest price per movie. */
    private static Object cinemas(DevServer.Call c) throws Exception {
        long movieId = num(c.param("movieid"));
        String city = c.param("citycode"), ids = c.param("cinemaids");
        Set<String> wanted = new HashSet<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                wanted.add(id.trim());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("cinemas")) {
            JsonObject cin = e.getAsJsonObject().deepCopy();
            if (ids != null ? !wanted.contains(cin.get("id").getAsString())
                    : city != null && !city.isEmpty() && !city.equals(cin.get("cityname").getAsString())) {
                continue;
            }
            JsonArray prices = new JsonArray();
            int low = Integer.MAX_VALUE, high = 0, count = 0;
            long lowMovie = 0;
            for (JsonElement s : data().getAsJsonArray("sessions")) {
                JsonObject ses = s.getAsJsonObject();
                if (ses.get("cinemaid").getAsLong() != cin.get("id").getAsLong()
                        || (movieId != 0 && ses.get("movieid").getAsLong() != movieId)) {
                    continue;
                }
                int price = ses.get("price").getAsInt();
                JsonObject p = new JsonObject();
                p.addProperty("ptMovieId", ses.get("movieid").getAsLong());
                p.addProperty("moviePrice", price);
                prices.add(p);
                if (price < low) {
                    low = price;
                    lowMovie = ses.get("movieid").getAsLong();
                }
                high = Math.max(high, price);
                count += ses.getAsJsonArray("times").size();
            }
            if (prices.size() == 0 && (movieId != 0 || ids == null)) {
                continue;
            }
            cin.add("movieprice", prices);
            if (prices.size() > 0) {
                cin.addProperty("pricerange", low + "-" + high);
                cin.addProperty("lowmovieid", lowMovie);
            }
            cin.addProperty("countdes", count + "场");
            cin.addProperty("opiCount", count);
            cin.addProperty("todayOpis", String.valueOf(count));
            list.add(cin);
        }
        return code(list.size() == 0 ? 6 : 0, "", list);
    }

    private static JsonObject session(long cinemaId, long movieId) throws Exception {
        for (JsonElement s : data().getAsJsonArray("sessions")) {
            JsonObject ses = s.getAsJsonObject();
            if (ses.get("cinemaid").getAsLong() == cinemaId && ses.get("movieid").getAsLong() == movieId) {
                return ses;
            }
        }
        return null;
    }

    /** Today and the next days while the movie plays in the cinema. */
    private static Object playdates(DevServer.Call c) throws Exception {
        JsonArray list = new JsonArray();
        if (session(num(c.param("cinemaid")), num(c.param("movieid"))) != null) {
            for (int i = 0; i < data().get("play_days").getAsInt(); i++) {
                JsonObject p = new JsonObject();
                p.addProperty("playdate", day(i));
                list.add(p);
            }
        }
        return code(list.size() == 0 ? 6 : 0, "", list);
    }

    /** mpid = cinema * 1000000 + movie * 1000 + day * 100 + time index: a showtime's id. */
    private static Object showtimes(DevServer.Call c) throws Exception {
        long cinemaId = num(c.param("cinemaid")), movieId = num(c.param("movieid"));
        JsonObject ses = session(cinemaId, movieId);
        JsonArray list = new JsonArray();
        int dayIndex = -1;
        for (int i = 0; ses != null && i < data().get("play_days").getAsInt(); i++) {
            if (day(i).equals(c.param("playdate"))) {
                dayIndex = i;
            }
        }
        JsonArray times = ses == null || dayIndex < 0 ? new JsonArray() : ses.getAsJsonArray("times");
        for (int t = 0; t < times.size(); t++) {
            String[] hm = times.get(t).getAsString().split(":");
            JsonObject bean = new JsonObject();
            bean.addProperty("title", movie(movieId).get("moviename").getAsString());
            bean.addProperty("cinemaname", cinema(cinemaId).get("cinemaname").getAsString());
            bean.addProperty("playtime", today() + dayIndex * 86400000L + (Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1])) * 60000L);
            bean.addProperty("language", ses.get("language").getAsString());
            bean.addProperty("halltype", ses.get("halltype").getAsString());
            bean.addProperty("sessiontag", ses.get("hall").getAsString());
            JsonArray cps = new JsonArray();
            for (JsonElement e : ses.getAsJsonArray("cps")) {
                JsonObject cp = new JsonObject();
                cp.addProperty("cpid", e.getAsJsonObject().get("cpid").getAsLong());
                cp.addProperty("cpname", e.getAsJsonObject().get("cpname").getAsString());
                cp.addProperty("mpid", cinemaId * 1000000 + movieId * 1000 + dayIndex * 100 + t);
                cp.addProperty("ptprice", ses.get("price").getAsInt()
                        + (e.getAsJsonObject().has("extra") ? e.getAsJsonObject().get("extra").getAsInt() : 0));
                cps.add(cp);
            }
            bean.add("cplist", cps);
            list.add(bean);
        }
        return code(list.size() == 0 ? 6 : 0, "", list);
    }

    /** The hall of the showtime mpid; seats sold in movie.json or locked by an order read "LK". */
    private static Object seatInfo(DevServer.Call c) throws Exception {
        long mpid = num(c.param("mpid")), cpid = num(c.param("cpid"));
        long cinemaId = mpid / 1000000, movieId = mpid / 1000 % 1000;
        JsonObject ses = session(cinemaId, movieId);
        int t = (int) (mpid % 100), dayIndex = (int) (mpid / 100 % 10);
        if (ses == null || t >= ses.getAsJsonArray("times").size()) {
            return code(1, "场次已失效，请重新选择", null);
        }
        JsonObject hall = data().getAsJsonObject("hall");
        Set<String> sold = new HashSet<>();
        for (JsonElement e : hall.getAsJsonArray("sold")) {
            sold.add(e.getAsString());
        }
        JsonArray rows = new JsonArray();
        JsonArray plan = hall.getAsJsonArray("rows");
        for (int i = 0; i < plan.size(); i++) {
            String[] seats = plan.get(i).getAsString().split(",");
            for (int j = 0; j < seats.length; j++) {
                String key = (i + 1) + ":" + seats[j];
                if (sold.contains(key) || LOCKED.contains(mpid + ":" + key)) {
                    seats[j] = "LK";
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("rowno", String.valueOf(i + 1));
            row.addProperty("seats", String.join(",", seats));
            rows.add(row);
        }
        String[] hm = ses.getAsJsonArray("times").get(t).getAsString().split(":");
        JsonObject info = new JsonObject();
        info.addProperty("cpid", cpid);
        info.addProperty("mpid", mpid);
        info.addProperty("cpparam", "S" + mpid);
        info.addProperty("moviename", movie(movieId).get("moviename").getAsString());
        info.addProperty("cinemaname", cinema(cinemaId).get("cinemaname").getAsString());
        info.addProperty("cinemaaddress", cinema(cinemaId).get("address").getAsString());
        info.addProperty("roomname", ses.get("hall").getAsString());
        info.addProperty("playtime", today() + dayIndex * 86400000L + (Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1])) * 60000L);
        info.addProperty("price", ses.get("price").getAsInt());
        info.addProperty("maxseats", hall.get("max_seats").getAsInt());
        info.add("seatrows", rows);
        return code(0, "", info);
    }

    private static Object tickets(DevServer.Call c) throws Exception {
        long cinemaId = num(c.param("cinemaid"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("tickets")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            if (t.remove("cinemaid").getAsLong() == cinemaId) {
                t.addProperty("begintime", today());
                t.addProperty("endtime", today() + t.remove("valid_days").getAsLong() * 86400000L);
                list.add(t);
            }
        }
        return code(list.size() == 0 ? 6 : 0, "", list);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /**
     * A new pay order (its fields in the JSON of "params"): a seat order (its seat ids "row:seat,...", mp_id) locks its seats, a voucher
     * order needs a quantity; both need a mobile. Data: the order number and its valid time.
     */
    private static Object newOrder(DevServer.Call c) throws Exception {
        JsonObject order = c.param("params") == null ? new JsonObject()
                : com.google.gson.JsonParser.parseString(c.param("params")).getAsJsonObject();
        String mobile = str(order, "mobile");
        if (mobile == null || mobile.length() < 11) {
            return code(1, "手机号码不正确", null);
        }
        String seat = str(order, "seat"), mp = str(order, "mp_id");
        if (seat != null && !seat.isEmpty() && mp != null) {
            synchronized (LOCKED) {
                for (String s : seat.split(",")) {
                    if (LOCKED.contains(mp + ":" + s.trim())) {
                        return code(2, "座位已被锁定，请重新选座", null);
                    }
                }
                for (String s : seat.split(",")) {
                    LOCKED.add(mp + ":" + s.trim());
                }
            }
        } else if (num(str(order, "quantity")) < 1) {
            return code(1, "请选择购买数量", null);
        }
        JsonObject o = new JsonObject();
        synchronized (LOCKED) {
            o.addProperty("orderNo", new SimpleDateFormat("yyyyMMdd", Locale.US).format(today()) + String.format("%04d", ++orderSeq));
        }
        long now = System.currentTimeMillis(), valid = now + data().get("order_valid_minutes").getAsLong() * 60000L;
        o.addProperty("validtime", valid);
        // The order as the server keeps it: its trade number, times (text for seats, millis for vouchers),
        // the cinema of the showtime and the seats by name.
        order.addProperty("trade_no", "T" + o.get("orderNo").getAsString());
        if (seat != null && !seat.isEmpty() && mp != null) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            order.addProperty("add_time", f.format(now));
            order.addProperty("valid_time", f.format(valid));
            order.addProperty("cinema_name", cinema(num(mp) / 1000000).get("cinemaname").getAsString());
            order.addProperty("seat", seat.replaceAll("(\\w+):(\\w+)", "$1排$2座"));
        } else {
            order.addProperty("add_time", now);
            order.addProperty("valid_time", valid);
        }
        JsonObject base = new JsonObject();
        base.addProperty("order_no", o.get("orderNo").getAsString());
        base.addProperty("product_type", num(c.param("product_type")));
        base.addProperty("status_code", 1);
        base.addProperty("price", num(c.param("price")));
        order.addProperty("order_no", o.get("orderNo").getAsString());
        base.addProperty("expand", order.toString());
        orders().put(o.get("orderNo").getAsString(), base);
        return code(0, "", o);
    }
}
