// Stand-in server routes of the charge part: phone-fee and mobile-data products for a number (the
// carrier from its first three digits, prices from charge.json), and the game catalogs, goods of a
// catalog and recharge template asked for; a water/electricity/gas bill computed from the account
// number (rates in charge.json); all from charge.json.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ChargeRoutes {

    static void add(Map<String, DevServer.Route> r) {
        r.put("/sbiz/phonefee/query_new_phone_fee_product", c -> products(c, true));
        r.put("/sbiz/traffic/query_flow_product_new", c -> products(c, false));
        r.put("/game/catalog/list", c -> game("game_catalogs", "list", null, 0));
        r.put("/game/goods/list", c -> game("game_goods", "list", "ptcatalogid", number(c.param("catalogId"))));
        r.put("/sbiz/weg/query_bill", ChargeRoutes::bill);
        r.put("/game/template/get", c -> game("game_templates", "template", "id", number(c.param("tempid"))));
    }

    private static long number(String s) {
        return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
    }

    /** The carrier of an 11-digit mobile number, or null. */
    static String carrier(String phone) throws Exception {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return null;
        }
        JsonObject carriers = DevServer.data("charge").getAsJsonObject("carriers");
        for (Map.Entry<String, JsonElement> e : carriers.entrySet()) {
            for (JsonElement prefix : e.getValue().getAsJsonArray()) {
                if (phone.startsWith(prefix.getAsString())) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    /** Phone-fee (price = face value x rate) or data products for the number's carrier. */
    private static Object products(DevServer.Call c, boolean fee) throws Exception {
        String carrier = carrier(c.param("phone"));
        if (carrier == null) {
            return DevServer.fail("2001", "号码不是有效的手机号码");
        }
        JsonObject charge = DevServer.data("charge");
        JsonArray list = new JsonArray();
        int id = fee ? 1000 : 2000;
        for (JsonElement e : charge.getAsJsonArray(fee ? "phone_fee" : "traffic")) {
            JsonObject p = e.getAsJsonObject(), item = new JsonObject();
            item.addProperty("prod_id", ++id);
            item.addProperty("status", 1);
            if (fee) {
                double price = p.get("face").getAsDouble() * p.get("rate").getAsDouble();
                item.addProperty("prod_content", p.get("face").getAsString());
                item.addProperty("al_price", String.format("%.2f", price));
                item.addProperty("wx_price", String.format("%.2f", price));
            } else {
                item.addProperty("traffic_value", p.get("value").getAsString());
                item.addProperty("dratavia_price", p.get("price").getAsString());
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("acc_type", carrier);
        data.add(fee ? "phone_feee_list" : "list", list);
        return DevServer.ok(data);
    }

    /** {"code":0,"data":{key: the entries of table (those whose field equals value), lastTime}}. */
    private static Object game(String table, String key, String field, long value) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonElement e : DevServer.data("charge").getAsJsonArray(table)) {
            if (field == null || e.getAsJsonObject().get(field).getAsLong() == value) {
                list.add(e);
            }
        }
        JsonObject data = new JsonObject(), o = new JsonObject();
        data.addProperty("lastTime", System.currentTimeMillis());
        if ("template".equals(key)) {
            if (list.size() == 0) {
                o.addProperty("code", 6);
                return o;
            }
            data.add(key, list.get(0));
        } else {
            data.add(key, list);
        }
        o.addProperty("code", 0);
        o.add("data", data);
        return o;
    }

    /** An account of digits owes (its last six digits x fen_per_unit) mod max_fen; one ending in 0 owes nothing, an odd one a late fee. */
    private static Object bill(DevServer.Call c) throws Exception {
        String account = c.param("account");
        if (account == null || !account.matches("\\d{5,20}") || c.param("proid") == null || c.param("proid").isEmpty()) {
            return DevServer.fail("3001", "缴费账号不存在");
        }
        JsonObject rule = DevServer.data("charge").getAsJsonObject("weg_bill");
        long digits = Long.parseLong(account.substring(Math.max(0, account.length() - 6)));
        long bills = account.endsWith("0") ? 0 : digits * rule.get("fen_per_unit").getAsLong() % rule.get("max_fen").getAsLong();
        long fee = (digits % 2 == 1) ? Math.round(bills * rule.get("late_fee_rate").getAsDouble()) : 0;
        JsonObject data = new JsonObject();
        data.addProperty("proid", c.param("proid"));
        data.addProperty("account", account);
        data.addProperty("bills", String.valueOf(bills));
        data.addProperty("fee", String.valueOf(fee));
        data.addProperty("result", "success");
        return DevServer.ok(data);
    }
}
