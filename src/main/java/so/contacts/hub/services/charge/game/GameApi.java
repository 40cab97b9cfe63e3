/*
 * Builds the game catalog, goods and template endpoint URLs from TaskRunner's base URL, and the
 * request-parameter maps each endpoint takes. Every builder goes through putIfNonZero, so a
 * parameter whose value is 0 is left out of the map instead of being sent as "0".
 */
package so.contacts.hub.services.charge.game;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.basefunction.net.TaskRunner;

public class GameApi {

    private static final String baseUrl = TaskRunner.BASE_URL;
    public static final String catalogListUrl = baseUrl + "/game/catalog/list";
    public static final String goodsListUrl = baseUrl + "/game/goods/list";
    public static final String templateUrl = baseUrl + "/game/template/get";
    
    /**
     * @param lasttime 数据最后更新时间，为0时不传
     * @return /game/catalog/list 的请求参数
     */
    public static Map<String, String> buildLastTimeParams(long lasttime) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNonZero(params, "lastTime", lasttime);
        return params;
    }

    /**
     * Parameters for /game/goods/list; GameService.fetchGoodsList passes the cached last time for
     * that catalog here.
     */
    public static Map<String, String> buildCatalogParams(long lastTime, long catalogId) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNonZero(params, "lastTime", lastTime);
        putIfNonZero(params, "catalogId", catalogId);
        return params;
    }

    /**
     * Adds the key only for a non-zero value: value 0 leaves the map unchanged, value 15 stores
     * "15". Returns the same map it was given.
     */
    private static Map<String, String> putIfNonZero(Map<String, String> params, String key, long value) {
        if (value != 0) {
            params.put(key, String.valueOf(value));
        }
        return params;
    }

    /**
     * 
     * @param lastTime 数据最后更新时间
     * @param tempid 模板id
     * @return /game/template/get 的请求参数
     */
    public static Map<String, String> buildTempParams(long lastTime, long tempid) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNonZero(params, "lastTime", lastTime);
        putIfNonZero(params, "tempid", tempid);
        return params;
    }

}
