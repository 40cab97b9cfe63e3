/*
 * Builds signed request URLs for the deals service. Each of the three URL builders fills a
 * parameter map and passes an API path to buildUrl. buildUrl signs that same map with
 * createSignature, then appends the app key, the signature and every URL-encoded parameter to
 * DianPingConfig.baseUrl. A parameter is covered by the signature only if it is in the map before
 * buildUrl runs. getDealsUrl holds most of the rules: it turns GoodsSearchConditions into
 * parameters and strips location parameters where they do not apply.
 */
package so.contacts.hub.services.groupbuy.dianping;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.HexUtil;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;
import com.lorlero.depend.log.AppLogger;

public class DianPingUrlBuilder {
    private static final String APPKEY = "YOUR_APP_KEY";
    private static final String APISECRET = "YOUR_APP_SECRET";

    /**
     * With no parameters, the signature is the SHA-1 of the app key immediately followed by the
     * secret.
     */
    public static String getCategoriesUrl() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = buildUrl("/v1/metadata/get_categories_with_deals", params);

        return url;
    }

    public static String getRegionsUrl(String city) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        String url = buildUrl("/v1/metadata/get_regions_with_deals", params);
        return url;
    }

    /**
     * Zero or empty fields count as unset and are not sent, so a coordinate of exactly 0 is never
     * sent. Example: city "X", latitude 31.2, longitude 121.4, radius 1000, sort 7 and region "R".
     * The region check removes latitude and longitude, then the final check sees no latitude and
     * removes radius and sort, leaving city and region.
     */
    public static String getDealsUrl(GoodsSearchConditions searchConditions) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(searchConditions.city)) {
            params.put("city", searchConditions.city);
        }
        if (searchConditions.latitude != 0) {
            params.put("latitude", searchConditions.latitude + "");
        }
        if (searchConditions.longitude != 0) {
            params.put("longitude", searchConditions.longitude + "");
        }
        if (!TextUtils.isEmpty(searchConditions.region)) {
            params.put("region", searchConditions.region);
        }
        if (searchConditions.limit != 0) {
            params.put("limit", searchConditions.limit + "");
        }
        if (searchConditions.radius != 0) {
            params.put("radius", searchConditions.radius + "");
        }
        if (searchConditions.sort != 0) {
            params.put("sort", searchConditions.sort + "");
        }
        if (!TextUtils.isEmpty(searchConditions.category)) {
            params.put("category", searchConditions.category);

            // 以下分类不按位置查询，去掉参数中的经纬度和搜索半径。
            Context context = ContactsApp.getAppContext();
            // The category is compared case-sensitively with two string resources and, below,
            // case-insensitively with "ktv". On any match the coordinates and radius are removed,
            // and a sort of 7 goes with them, as it does wherever latitude is missing.
            String bigCategory = context.getString(R.string.shanghai_bigCityCode);
            if (bigCategory.equals(searchConditions.category)) {
                params.remove("longitude");
                params.remove("latitude");
                params.remove("radius");
                if (searchConditions.sort == 7) {
                    params.remove("sort");
                }
            }
            bigCategory = context.getString(R.string.xg_bigCityCode);
            if (bigCategory.equals(searchConditions.category)) {
                params.remove("longitude");
                params.remove("latitude");
                params.remove("radius");
                if (searchConditions.sort == 7) {
                    params.remove("sort");
                }
            }
            // ktv也不能按照位置信息查询。
            if ("ktv".equalsIgnoreCase(searchConditions.category)) {
                params.remove("longitude");
                params.remove("latitude");
                params.remove("radius");
                if (searchConditions.sort == 7) {
                    params.remove("sort");
                }
            }
        }
        // page, is_local, destination_city and keyword are added after the category block, so its
        // removals never affect them.
        if (searchConditions.page != 0) {
            params.put("page", searchConditions.page + "");
        }
        if (searchConditions.is_local != 0) {
            params.put("is_local", searchConditions.is_local + "");
        }
        if (!TextUtils.isEmpty(searchConditions.destination_city)) {
            params.put("destination_city", searchConditions.destination_city);
        }
        if (!TextUtils.isEmpty(searchConditions.keyword)) {
            params.put("keyword", searchConditions.keyword);
        }

        // A region overrides coordinates. Radius is not removed here but by the next check, which
        // then finds latitude missing.
        if (!TextUtils.isEmpty(searchConditions.region)) {
            // 指定区域时去掉经纬度。
            params.remove("longitude");
            params.remove("latitude");
        }
        // This covers both a zero latitude and one removed above, so radius and a sort of 7 are
        // never sent without a latitude.
        if (searchConditions.latitude == 0 || !params.containsKey("latitude")) {
            if (searchConditions.sort == 7) {
                params.remove("sort");
            }
            params.remove("radius");
        }

        String url = buildUrl("/v1/deal/find_deals", params);
        return url;
    }

    /**
     * Signing happens first and over the raw values, while the URL carries encoded values. URL
     * parameter order follows HashMap iteration and does not matter to the signature, which sorts
     * keys.
     */
    private static String buildUrl(String apiName, Map<String, String> searchParams) {
        String sign = createSignature(APPKEY, APISECRET, searchParams);

        StringBuilder sb = new StringBuilder();
        sb.append(DianPingConfig.baseUrl).append(apiName).append("?");
        sb.append("appkey=").append(APPKEY);
        sb.append("&sign=").append(sign);
        try {
            // 商品关键字可能有特殊字符、汉字等，必须编码解码系统参数
            for (Map.Entry<String, String> entry : searchParams.entrySet()) {
                sb.append("&").append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AppLogger.info("DianPingAPIUrlTool", sb.toString());
        return sb.toString();
    }

    /**
     * Concatenates the app key, then each key followed directly by its value in sorted key order,
     * then the secret, and returns the uppercase hex SHA-1 of those UTF-8 bytes. Example: city=X
     * and page=2 give appKey + "cityX" + "page2" + secret. A null map is signed as empty, and null
     * is returned if SHA-1 is unavailable.
     */
    public static String createSignature(String appKey, String secret, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        String[] keys = params.keySet().toArray(new String[] {});
        Arrays.sort(keys);

        StringBuilder query = new StringBuilder();
        query.append(appKey);
        for (String key : keys) {
            String value = params.get(key);
            query.append(key).append(value);
        }
        query.append(secret);
        byte[] bytes;
        String result = null;
        try {
            bytes = query.toString().getBytes(Charset.forName("UTF-8"));
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(bytes);
            result = HexUtil.bytesToHex(md.digest(), false).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            AppLogger.error("DianPingApiTool", e.getMessage(), e);
        }
        return result;
    }
}
