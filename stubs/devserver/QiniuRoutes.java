// Stand-in of the Qiniu cloud that the upload SDK (com.qiniu:qiniu-android-sdk) talks to, and of the app
// server's upload token: /upload/token signs a token for the bucket of qiniu.json; https://uc.qbox.me/v2/query
// names the up host (mapped here by the hosts file) for the token's ak and bucket; a form post
// to that host checks the token and crc32, keeps the file under its key in memory and answers {key, hash};
// the kept file is then served at http://img.example/<key> (the avatar's address), which the hosts file maps.
package devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class QiniuRoutes {

    static final String UP_HOST = "up.qiniup.com";
    static final String IMAGE_HOST = "img.example";
    private static final Map<String, byte[]> FILES = new LinkedHashMap<>();

    static void add(Map<String, DevServer.Route> r) {
        r.put("/upload/token", c -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", data().get("bucket").getAsString());
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + data().get("token_ttl").getAsLong());
            String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject o = new JsonObject();
            o.addProperty("errCode", 0);
            o.addProperty("errMsg", "ok");
            o.addProperty("token", data().get("access_key").getAsString() + ":" + sign(encoded) + ":" + encoded);
            return o;
        });
        r.put("/v2/query", QiniuRoutes::zone);
        r.put(UP_HOST + "/", QiniuRoutes::upload);
    }

    /** The file stored under this key, or null. */
    public static synchronized byte[] file(String key) {
        return FILES.get(key);
    }

    /** The keys stored so far, in the order they arrived. */
    public static synchronized List<String> keys() {
        return new ArrayList<>(FILES.keySet());
    }

    private static JsonObject data() throws Exception {
        return DevServer.data("qiniu");
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static String sign(String encoded) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(data().get("secret_key").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return b64(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8)));
    }

    /** The zone of a bucket: its up host for each kind of domain. */
    private static Object zone(DevServer.Call c) throws Exception {
        if (!data().get("access_key").getAsString().equals(c.param("ak")) || !data().get("bucket").getAsString().equals(c.param("bucket"))) {
            throw new IllegalArgumentException("no such bucket " + c.param("bucket"));
        }
        JsonObject up = new JsonObject();
        for (String kind : new String[] {"acc", "src", "old_acc", "old_src"}) {
            JsonArray main = new JsonArray();
            main.add(UP_HOST);
            JsonObject hosts = new JsonObject();
            hosts.add("main", main);
            up.add(kind, hosts);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ttl", 86400);
        o.add("up", up);
        return o;
    }

    /** A form upload: fields token, key, crc32 and the file. */
    private static Object upload(DevServer.Call c) throws Exception {
        Map<String, byte[]> form = multipart(c);
        String token = new String(form.get("token"), StandardCharsets.UTF_8);
        String[] parts = token.split(":");
        JsonObject policy = com.google.gson.JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!parts[0].equals(data().get("access_key").getAsString()) || !sign(parts[2]).equals(parts[1])
                || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000
                || !policy.get("scope").getAsString().split(":")[0].equals(data().get("bucket").getAsString())) {
            throw new SecurityException("bad token");
        }
        byte[] file = form.get("file");
        CRC32 crc = new CRC32();
        crc.update(file);
        if (form.containsKey("crc32") && Long.parseLong(new String(form.get("crc32"), StandardCharsets.UTF_8)) != crc.getValue()) {
            throw new IllegalArgumentException("crc32 mismatch");
        }
        String hash = etag(file);
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
        synchronized (QiniuRoutes.class) {
            FILES.put(key, file);
        }
        DevServer.ROUTES.put(IMAGE_HOST + "/" + key, f -> file(key));
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        return o;
    }

    /** Qiniu's etag of a file up to 4 MB: 0x16 then its SHA-1, url-safe base64. */
    private static String etag(byte[] file) throws Exception {
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(file);
        byte[] e = new byte[sha.length + 1];
        e[0] = 0x16;
        System.arraycopy(sha, 0, e, 1, sha.length);
        return b64(e);
    }

    /** The fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(DevServer.Call c) {
        String boundary = c.header("Content-Type").replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = "\r\n" + new String(c.raw, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> form = new HashMap<>();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : body.split(Pattern.quote("\r\n--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(end < 0 ? "" : part.substring(0, end));
            if (m.find()) {
                form.put(m.group(1), part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return form;
    }
}
