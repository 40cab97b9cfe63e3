// Stand-in server routes of the pay centre: the paid query of the merchant pay screens, the pay state
// (pt_status) of the order detail, and the merchant's own pay page: an Alipay order of a merchant in
// pay.json is paid on that merchant's page (its url is computed from the order; its pay link, pay=1,
// pays the run's order). The paid query reads the run's orders (OrdersRoutes), else search.json's.
package devserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class PayRoutes {
    static void add(Map<String, DevServer.Route> r) {
        r.put("/pay/order/paid", c -> {
            JsonObject data = new JsonObject();
            JsonObject placed = OrdersRoutes.placed().get(String.valueOf(c.param("order_no")));
            JsonObject order = placed == null ? null : placed.getAsJsonObject("order");
            boolean paid = order != null ? order.get("paid").getAsBoolean() : paid(c.param("order_no"));
            data.addProperty("paid", paid ? "Y" : "N");
            return DevServer.ok(data);
        });
        DevServer.Route detail = r.get("/pay/order/detail"), alipay = r.get("/spay/pay/order/alipay");
        r.put("/pay/order/detail", c -> {
            JsonObject o = (JsonObject) detail.answer(c);
            JsonElement d = o.get("data");
            if (d != null && d.isJsonObject() && !d.getAsJsonObject().has("pt_status") && d.getAsJsonObject().has("status_code")) {
                d.getAsJsonObject().add("pt_status", d.getAsJsonObject().get("status_code"));
            }
            return o;
        });
        r.put("/spay/pay/order/alipay", c -> {
            JsonObject o = (JsonObject) alipay.answer(c);
            String cp = c.param("cp_id");
            if (cp != null && DevServer.data("pay").getAsJsonObject("merchants").has(cp) && o.has("data")) {
                JsonObject d = o.getAsJsonObject("data");
                d.addProperty("url", "http://" + c.header("Host") + "/spay/merchant/pay?cp_id=" + cp
                        + "&order_no=" + d.get("order_no").getAsString() + "&price=" + c.param("price"));
            }
            return o;
        });
        r.put("/spay/merchant/pay", c -> {
            JsonObject pay = DevServer.data("pay"), placed = OrdersRoutes.placed().get(String.valueOf(c.param("order_no")));
            boolean paying = c.param("pay") != null && placed != null && placed.has("order");
            if (paying) {
                OrdersRoutes.paid(placed);
            }
            String query = "cp_id=" + c.param("cp_id") + "&order_no=" + c.param("order_no") + "&price=" + c.param("price");
            return "<html><body><h3>" + pay.getAsJsonObject("merchants").get(c.param("cp_id")).getAsString()
                    + "</h3><p>" + c.param("order_no") + "</p><p>" + c.param("price") + "</p>" + (paying ? "<p>" + pay.get("paid").getAsString()
                    + "</p>" : "<a href=\"/spay/merchant/pay?" + query + "&pay=1\">" + pay.get("pay").getAsString() + "</a>") + "</body></html>";
        });
    }

    private static boolean paid(String orderNo) throws Exception {
        for (JsonElement e : DevServer.data("search").getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("order_no").getAsString().equals(orderNo)) {
                return o.get("paid").getAsBoolean();
            }
        }
        return false;
    }
}
