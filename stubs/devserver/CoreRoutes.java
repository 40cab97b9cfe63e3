// Stand-in server routes of the shared base: the static list files (utils/resource/StaticResourceFetcher).
package devserver;

import com.google.gson.JsonElement;

import java.util.Map;

final class CoreRoutes {

    static void add(Map<String, DevServer.Route> r) {
        r.put("/file/", CoreRoutes::file);
    }

    /** The list named by "name" (core.json), with its ETag; an unknown name fails. */
    private static Object file(DevServer.Call c) throws Exception {
        JsonElement list = DevServer.data("core").get(String.valueOf(c.param("name")));
        if (list == null) {
            throw new IllegalArgumentException("no file " + c.param("name"));
        }
        String text = list.toString();
        c.exchange.getResponseHeaders().set("ETag", "\"" + DevServer.md5(text) + "\"");
        return text;
    }
}
