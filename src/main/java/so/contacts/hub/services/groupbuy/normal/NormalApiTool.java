/*
 * Builds request URLs for the group-buy service under ApiConfig.baseUrl. put drops empty values,
 * so only conditions that are set reach the query string.
 */
package so.contacts.hub.services.groupbuy.normal;

import android.net.Uri;
import android.text.TextUtils;

import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;

/** URLs of the group-buy service: deals found by the search conditions, categories, a city's regions. */
public class NormalApiTool {

    public static String getGoodsSearchUrl(GoodsSearchConditions c) {
        Uri.Builder b = Uri.parse(ApiConfig.baseUrl + "/groupbuy/deals").buildUpon();
        put(b, "city", c.city);
        put(b, "keyword", c.keyword);
        put(b, "category", c.category);
        put(b, "region", c.region);
        // The position is sent only when both coordinates are non-zero, and the radius goes with
        // it only when it is non-zero; for example, latitude 31.2 with longitude 0 sends neither
        // coordinate.
        if (c.latitude != 0 && c.longitude != 0) {
            put(b, "latitude", String.valueOf(c.latitude));
            put(b, "longitude", String.valueOf(c.longitude));
            put(b, "radius", c.radius == 0 ? null : String.valueOf(c.radius));
        }
        // A sort of 0 means none and is left out. Page and limit are always sent, 1 and 20 unless
        // changed.
        put(b, "sort", c.sort == 0 ? null : String.valueOf(c.sort));
        put(b, "page", String.valueOf(c.page));
        put(b, "limit", String.valueOf(c.limit));
        return b.build().toString();
    }

    public static String getCategoriesUrl() {
        return ApiConfig.baseUrl + "/groupbuy/categories";
    }

    public static String getRegionsUrl(String city) {
        Uri.Builder b = Uri.parse(ApiConfig.baseUrl + "/groupbuy/regions").buildUpon();
        put(b, "city", city);
        return b.build().toString();
    }

    /**
     * Null and empty values are skipped; appendQueryParameter encodes the rest, so spaces or
     * Chinese keywords arrive escaped.
     */
    private static void put(Uri.Builder b, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            b.appendQueryParameter(name, value);
        }
    }
}
