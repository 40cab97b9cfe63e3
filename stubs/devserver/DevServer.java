// Stand-in of the app's own server: answers the dev hosts of EnvironmentConfig (type 1, mapped to a
// loopback address by the -Djdk.net.hosts.file copy of stubs/devserver/hosts) on port 80, and on 443 (https,
// -Ddevserver.keystore) for uc.qbox.me and cha.wcar.net.cn. Each answer is computed from the request and the JSON data files
// beside this class (<name>.json).
package devserver;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class DevServer {

    /** One endpoint: the answer to a call (a String or byte[] is sent as it is, anything else as JSON). */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** Routes keyed by host + path ("up.qiniup.com/"), path ("/cart/list") or, for bodies that carry one, by "action:" + action_code. */
    static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();

    static {
        // Each part: a class <Part>Routes with static add(Map) beside this one, and one line here.
        BaseRoutes.add(ROUTES);
        TravelRoutes.add(ROUTES);
        AccountRoutes.add(ROUTES);
        SearchRoutes.add(ROUTES);
        OpenRoutes.add(ROUTES);
        HomeRoutes.add(ROUTES);
        ContentRoutes.add(ROUTES);
        VipRoutes.add(ROUTES);
        HotelRoutes.add(ROUTES);
        GroupBuyRoutes.add(ROUTES);
        ChargeRoutes.add(ROUTES);
        MovieRoutes.add(ROUTES);
        FoodRoutes.add(ROUTES);
        CoreRoutes.add(ROUTES);
        PayRoutes.add(ROUTES);
        OrdersRoutes.add(ROUTES);
        QiniuRoutes.add(ROUTES);
        ViolationRoutes.add(ROUTES);
    }

    public static final int PORT = 80;
    static final Gson GSON = new Gson();
    private static final Map<String, JsonObject> DATA = new HashMap<>();

    /** Points the app at the dev hosts (read once by EnvironmentConfig) and starts the server. */
    public static void start(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("config_envirnment_type", 1).commit();
        ensureStarted();
    }

    /** Starts the server once per JVM (the flag is a system property, shared by all class loaders). */
    public static synchronized void ensureStarted() {
        if (System.getProperties().putIfAbsent("devserver.started", "true") != null) {
            return;
        }
        try {
            listen(HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.vendor-dev.example"), PORT), 0));
            if (System.getProperty("devserver.keystore") != null) {
                listenTls(System.getProperty("devserver.keystore"));
            }
        } catch (BindException e) {
            System.err.println("devserver: port " + PORT + " is taken, using the server already there");
        } catch (Exception e) {
            System.getProperties().remove("devserver.started");
            throw new IllegalStateException(e);
        }
    }

    private static void listen(HttpServer server) {
        server.createContext("/", DevServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "devserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** https on 443 for uc.qbox.me (Qiniu's zone lookup) and cha.wcar.net.cn (the violation site), with the build's self-signed certificate (password "devserver"). */
    private static void listenTls(String keystore) {
        try (InputStream in = new FileInputStream(keystore)) {
            char[] password = "devserver".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("uc.qbox.me"), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            listen(server);
        } catch (Exception e) {
            System.err.println("devserver: no https for uc.qbox.me: " + e);
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("devserver on " + InetAddress.getByName("api.vendor-dev.example") + ":" + PORT);
    }

    /** The data file stubs/devserver/NAME.json (folder: -Ddevserver.dir). */
    public static synchronized JsonObject data(String name) throws Exception {
        JsonObject d = DATA.get(name);
        if (d == null) {
            File f = new File(System.getProperty("devserver.dir", "stubs/devserver"), name + ".json");
            d = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            DATA.put(name, d);
        }
        return d;
    }

    /** The app's envelope: ret_code "0000", and data when given. */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret_code", "0000");
        o.addProperty("msg", "success");
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return o;
    }

    public static JsonObject fail(String code, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("ret_code", code);
        o.addProperty("error_remark", remark);
        o.addProperty("msg", remark);
        return o;
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** One request: method, path, query and form parameters, headers and the JSON body if any. */
    public static final class Call {
        public final String method, path, body;
        public final byte[] raw;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final JsonObject json;
        final HttpExchange exchange;

        Call(HttpExchange ex) throws Exception {
            exchange = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            raw = ex.getRequestBody().readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
            parse(ex.getRequestURI().getRawQuery());
            JsonObject j = null;
            if (body.trim().startsWith("{")) {
                j = JsonParser.parseString(body).getAsJsonObject();
            } else if (!String.valueOf(header("Content-Type")).startsWith("multipart/")) {
                parse(body);
            }
            json = j;
        }

        private void parse(String form) throws Exception {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        /** A query/form parameter, else a top-level field of the JSON body. */
        public String param(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** A signed body (BaseRequest) carries secret_key = md5(action_code + baseline_version + timestamp + salt). */
    static boolean signed(Call c) throws Exception {
        if (c.param("secret_key") == null) {
            return true;
        }
        String salt = data("base").get("sign_salt").getAsString();
        return md5(c.param("action_code") + c.param("baseline_version") + c.param("timestamp") + salt)
                .equals(c.param("secret_key"));
    }

    private static void serve(HttpExchange ex) {
        int status = 200;
        Object answer;
        try {
            Call call = new Call(ex);
            Route route = ROUTES.get(String.valueOf(call.header("Host")).split(":")[0] + call.path);
            if (route == null) {
                route = ROUTES.get(call.path);
            }
            if (route == null && call.param("action_code") != null) {
                route = ROUTES.get("action:" + call.param("action_code"));
            }
            if (route == null) {
                status = 404;
                answer = fail("404", "no route " + call.path);
            } else if (!signed(call)) {
                answer = fail("1001", "sign error");
            } else {
                answer = route.answer(call);
            }
        } catch (Exception e) {
            status = 500;
            answer = fail("500", String.valueOf(e));
        }
        try {
            byte[] out = answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            String enc = ex.getRequestHeaders().getFirst("Accept-Encoding");
            if (enc != null && enc.contains("gzip") && !(answer instanceof byte[])) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
                    gz.write(out);
                }
                out = bytes.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            ex.close();
        }
    }
}
