// Stand-in server routes of the orders part: the user's coming service schedule (/daylife/schedule/list),
// each record's day and days-to-go computed from today and its day offset in orders.json.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

final class OrdersRoutes {

    static void add(Map<String, DevServer.Route> r) {
        r.put("/daylife/schedule/list", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : DevServer.data("orders").getAsJsonArray("schedule")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                int days = s.remove("day_offset").getAsInt();
                s.addProperty("afterDays", days);
                s.addProperty("timeDesc", LocalDate.now().plusDays(days) + " " + s.remove("time").getAsString());
                list.add(s);
            }
            return DevServer.ok(list);
        });
    }
}
