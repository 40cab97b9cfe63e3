// Stand-in server routes of the VIP card: the user's card (/vip/vips, to a login's pt_token; else the
// card with no balance; vip.json's card and change log are card_mobile's, any other user's card starts with
// nothing on it), the recharge goods on sale (/vip/recharge_goods, to anyone), the card's balance
// change log by page (/vip/change_log, then the run's card pays), the card usable for an order (/vip/vips_for_consume) and
// the card exchange (/vip/exchage), all from vip.json. The exchange
// sends serial and password only RSA-encrypted under the app's public key; this server holds no
// private key, so it can check only that a sign came and answers that the card was not found. The
// prepaid-card exchange (/ptcard/exchange) is signed the same way and answered the same way; the
// user's prepaid cards (/ptcard/list, /ptcard/detail) come from vip.json (card_mobile's), usable and unusable ones apart, then the
// cards the user (the token's) activated in the run: a scanned card is activated (/ptcard/activate) when its sign
// is one of vip.json's ptcard_signs that no other user activated, and that sign's card is then the user's, usable
// from then on; the use records of a card (/ptcard/service_log, vip.json's ptcardlogs) are card_mobile's. The card pay
// (/spay/pay/order/vipCardPay; it sends no token: the user logged in on the device pays) of the card sent
// (else the user's), or of search.json's vip_cards, is paid when its money covers vip_pay_amount and the
// rest (of a shop order's payPrice, else the price asked), which it then spends (the run's balance); an unpaid shop
// order (9) so paid becomes paid, awaiting staff (11), an extra payment (补款) so paid joins its order's rows; an
// order made by the pay gets a new number for each request. A card's own recharge goes to SearchRoutes. A prepaid
// card's service categories (/ptcard/category) are vip.json's ptcard_categories of its pt_card_id (the user card's id),
// which a usable card's detail opens as its click action (立即使用).
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class VipRoutes {
    /** Each user's card and the change log's records of the run (card pays, after vip.json's, which are its owner's), by token. */
    private static final Map<String, JsonObject> CARDS = new HashMap<>();
    private static final Map<String, JsonArray> LOGS = new HashMap<>();
    /** Each user's prepaid cards activated in the run, by token, then by sign. */
    private static final Map<String, Map<String, JsonObject>> ACTIVATED = new HashMap<>();

    static void add(Map<String, DevServer.Route> r) {
        r.put("/vip/vips", c -> DevServer.ok(cards(AccountRoutes.known(c.param("pt_token")) ? c.param("pt_token") : null)));
        r.put("/vip/recharge_goods", c -> DevServer.ok(DevServer.data("vip").getAsJsonArray("goods")));
        r.put("/vip/change_log", VipRoutes::changeLog);
        r.put("/vip/vips_for_consume", c -> isEmpty(c.param("order_no"))
                ? DevServer.fail("1001", "缺少订单号") : DevServer.ok(cards(c.param("pt_token"))));
        r.put("/vip/exchage", c -> isEmpty(c.param("sign"))
                ? DevServer.fail("1001", "参数错误") : DevServer.fail("2001", "卡号或卡密错误"));
        r.put("/ptcard/exchange", r.get("/vip/exchage"));
        r.put("/spay/pay/order/vipCardPay", c -> {
            JsonObject card = card(OrdersRoutes.session);
            JsonObject others = DevServer.data("search").getAsJsonObject("vip_cards");
            String id = c.param("vip_card_id") != null ? c.param("vip_card_id") : card.get("id").getAsString();
            JsonObject order = c.param("order_no") == null ? null : OpenRoutes.ORDERS.get(c.param("order_no"));
            long vip = c.param("vip_pay_amount") == null ? 0 : Long.parseLong(c.param("vip_pay_amount"));
            long rest = order != null ? Math.max(0, order.get("payPrice").getAsLong() - vip) : Long.parseLong(c.param("price"));
            boolean paid;
            synchronized (VipRoutes.class) {
                boolean own = card.get("id").getAsString().equals(id);
                long money = own ? card.get("money").getAsLong() : others.has(id) ? others.get(id).getAsLong() : -1;
                paid = money >= vip + rest;
                if (paid) {
                    long spent = order != null ? order.get("payPrice").getAsLong() : vip + rest;
                    (own ? card : others).addProperty(own ? "money" : id, money - spent);
                }
            }
            // A movie or voucher order so paid is done (3), as a pay-made order is.
            JsonObject movie = paid && c.param("order_no") != null ? MovieRoutes.orders().get(c.param("order_no")) : null;
            if (movie != null && movie.get("status_code").getAsInt() == 1) {
                movie.addProperty("status_code", 3);
                movie.addProperty("status", DevServer.data("orders").get("paid").getAsString());
            }
            if (paid && order != null && order.get("status").getAsInt() == 9) {
                order.addProperty("status", 11);
                order.addProperty("payStatus", 1);
            }
            if (paid) {
                OpenRoutes.fillPaid(String.valueOf(c.param("order_no")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("order_no", c.param("order_no") != null ? c.param("order_no") : "V" + DevServer.md5(c.body + System.nanoTime()).substring(0, 12));
            data.addProperty("pay_status", paid ? "0" : "-1");
            return DevServer.ok(data);
        });
        // A pay that took money from the user's card is a consume record of its change log.
        DevServer.Route cardPay = r.get("/spay/pay/order/vipCardPay");
        r.put("/spay/pay/order/vipCardPay", c -> {
            synchronized (VipRoutes.class) {
                JsonObject card = card(OrdersRoutes.session);
                long before = card.get("money").getAsLong();
                JsonObject answer = (JsonObject) cardPay.answer(c);
                long after = card.get("money").getAsLong();
                if (after < before) {
                    log(OrdersRoutes.session).add(consumed(c, answer.getAsJsonObject("data").get("order_no").getAsString(), before - after, after));
                }
                return answer;
            }
        });
        r.put("/ptcard/list", c -> DevServer.ok(ptcards(c.param("pt_token"))));
        r.put("/ptcard/detail", VipRoutes::ptcardDetail);
        r.put("/ptcard/category", c -> {
            JsonObject categories = DevServer.data("vip").getAsJsonObject("ptcard_categories");
            String id = String.valueOf(c.param("pt_card_id"));
            return categories.has(id) ? DevServer.ok(categories.get(id)) : DevServer.fail("1002", "服务卡不存在");
        });
        r.put("/ptcard/service_log", c -> {
            JsonObject logs = DevServer.data("vip").getAsJsonObject("ptcardlogs");
            String id = c.param("cardId");
            return id != null && logs.has(id) && owner(c.param("pt_token")) ? DevServer.ok(logs.get(id)) : DevServer.ok(new JsonObject());
        });
        r.put("/ptcard/activate", c -> isEmpty(c.param("sign")) ? DevServer.fail("1001", "参数错误")
                : DevServer.data("vip").getAsJsonObject("ptcard_signs").has(c.param("sign"))
                ? activate(c) : DevServer.fail("2001", "激活码无效"));
    }

    /** The sign's card becomes the user's, valid from now for its supportTimeLength days; a sign another user activated is refused. */
    private static synchronized Object activate(DevServer.Call c) throws Exception {
        if (ACTIVATED.entrySet().stream().anyMatch(e -> !e.getKey().equals(String.valueOf(c.param("pt_token"))) && e.getValue().containsKey(c.param("sign")))) {
            return DevServer.fail("2002", "该卡已被激活");
        }
        JsonObject card = DevServer.data("vip").getAsJsonObject("ptcard_signs").getAsJsonObject(c.param("sign")).deepCopy();
        long now = System.currentTimeMillis();
        card.addProperty("validStartDate", now);
        card.addProperty("validEndDate", now + card.get("supportTimeLength").getAsLong() * 24 * 3600 * 1000);
        ACTIVATED.computeIfAbsent(String.valueOf(c.param("pt_token")), k -> new java.util.LinkedHashMap<>()).putIfAbsent(c.param("sign"), card);
        return DevServer.ok(new JsonObject());
    }

    /** The user's prepaid cards: vip.json's (card_mobile's; another user starts with none), with the cards the user activated among the usable ones. */
    private static synchronized JsonObject ptcards(String user) throws Exception {
        JsonObject cards = owner(user) ? DevServer.data("vip").getAsJsonObject("ptcards").deepCopy()
                : DevServer.GSON.fromJson("{\"availableCards\": [], \"unavailableCards\": []}", JsonObject.class);
        for (JsonObject card : ACTIVATED.getOrDefault(String.valueOf(user), new HashMap<>()).values()) {
            cards.getAsJsonArray("availableCards").add(card);
        }
        return cards;
    }

    /** One of the user's prepaid cards (vip.json ptcards, then those activated) by cardId, in the detail form; a usable one's click action opens its service categories. */
    private static JsonObject ptcardDetail(DevServer.Call c) throws Exception {
        JsonObject cards = ptcards(c.param("pt_token"));
        for (String list : new String[] {"availableCards", "unavailableCards"}) {
            for (com.google.gson.JsonElement e : cards.getAsJsonArray(list)) {
                JsonObject card = e.getAsJsonObject();
                if (card.get("userCardId").getAsString().equals(c.param("cardId"))) {
                    JsonObject d = card.deepCopy();
                    d.addProperty("cardId", card.get("userCardId").getAsLong());
                    d.addProperty("timeCanUse", card.get("timesCanUsed").getAsInt());
                    d.addProperty("status", 1);
                    d.addProperty("isCardOwner", 1);
                    if (card.get("available").getAsInt() == 1) {
                        JsonObject action = new JsonObject(), params = new JsonObject();
                        action.addProperty("key", "so.contacts.hub.services.putaocard.DrataviaCardSecondCategoryActivity");
                        params.addProperty("expend_params", "{\"pt_card_id\":" + card.get("userCardId").getAsLong() + "}");
                        action.add("params", params);
                        d.add("click_action", action);
                    }
                    return DevServer.ok(d);
                }
            }
        }
        return DevServer.fail("1002", "服务卡不存在");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonArray cards(String user) throws Exception {
        JsonArray list = new JsonArray();
        list.add(card(user));
        return list;
    }

    /** The user's card: vip.json's for its owner, else the card with nothing on it. */
    private static synchronized JsonObject card(String user) throws Exception {
        JsonObject card = CARDS.get(String.valueOf(user));
        if (card == null) {
            card = DevServer.data("vip").getAsJsonObject("card").deepCopy();
            if (!owner(user)) {
                card.addProperty("money", 0);
                card.addProperty("yet_recharge", 0);
            }
            CARDS.put(String.valueOf(user), card);
        }
        return card;
    }

    /** Whether the token is the login of vip.json's card_mobile. */
    private static boolean owner(String user) throws Exception {
        return BaseRoutes.token(BaseRoutes.uid(DevServer.data("vip").get("card_mobile").getAsString())).equals(user);
    }

    private static JsonArray log(String user) {
        return LOGS.computeIfAbsent(String.valueOf(user), k -> new JsonArray());
    }

    /** A consume record of a card pay: its amount, the balance left and the order paid (goods, product or title). */
    private static JsonObject consumed(DevServer.Call c, String orderNo, long spent, long balance) throws Exception {
        JsonObject shop = OpenRoutes.ORDERS.get(orderNo), names = DevServer.data("orders").getAsJsonObject("product_names");
        JsonArray start = DevServer.data("vip").getAsJsonArray("change_log");
        String type = String.valueOf(c.param("product_type"));
        JsonObject log = new JsonObject();
        log.addProperty("id", start.get(start.size() - 1).getAsJsonObject().get("id").getAsLong() + 1 + log(OrdersRoutes.session).size());
        log.addProperty("change_money", spent);
        log.addProperty("order_no", orderNo);
        log.addProperty("order_desc", shop != null ? shop.get("goodsName").getAsString() : names.has(type) ? names.get(type).getAsString()
                : c.param("order_title") != null ? c.param("order_title") : c.param("ticket_name"));
        log.addProperty("current_money", balance);
        log.addProperty("order_type", c.param("product_type") == null ? 0 : Integer.parseInt(c.param("product_type")));
        log.addProperty("is_package_order", 0);
        log.addProperty("c_time", System.currentTimeMillis());
        log.addProperty("change_type", "consume");
        return log;
    }

    /** Page "page" (from 1) of the user's card's records (its owner's: vip.json's, then the run's), pageSize per page; another card has none. */
    private static synchronized Object changeLog(DevServer.Call c) throws Exception {
        JsonObject vip = DevServer.data("vip");
        int size = vip.get("page_size").getAsInt();
        int page = isEmpty(c.param("page")) ? 1 : Integer.parseInt(c.param("page"));
        String card = c.param("vip_card_id");
        JsonArray all = owner(c.param("pt_token")) ? vip.getAsJsonArray("change_log").deepCopy() : new JsonArray();
        all.addAll(log(c.param("pt_token")));
        JsonArray list = new JsonArray();
        boolean own = card != null && card.equals(vip.getAsJsonObject("card").get("id").getAsString());
        for (int i = (page - 1) * size; own && i < all.size() && i < page * size; i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageSize", size);
        data.add("list", list);
        return DevServer.ok(data.toString());
    }
}
