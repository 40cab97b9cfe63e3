/*
 * Gathers the endpoint URLs that the open-platform screens call, along with static helpers that
 * build their request parameter maps. Each URL is fixed when the class loads by joining a path
 * onto one of three TaskRunner bases: baseUrl, cpBaseUrl or payBaseUrl. Each builder makes a new
 * HashMap, adds numbers through putLongParam and optional text through putStringParam. The goods,
 * cp and tagged-cp builders also attach channel, version and location-city fields read from the
 * app context.
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.AppInfoUtils;

public class OpenPlatformApi {
    // 接口BaseUrl
    private static final String baseUrl = TaskRunner.baseUrl;
    // 商品详情url
    public static final String queryGoodsBaseInfoUrl = baseUrl + "/openGoods/queryGoodsBaseInfo";
    // cp详情url
    public static final String cpInfoUrl = TaskRunner.cpBaseUrl + "/alltrusteeview/cpinfo";
    // 添加评论url
    public static final String goodsCommentAddUrl = baseUrl + "/goodsComment/add";
    // 商品评论列表url
    public static final String goodsCommentListUrl = baseUrl + "/goodsComment/list";
    // 订单详情的pay
    public static final String orderSelfUrl = TaskRunner.payBaseUrl + "/pay/order/self";

    /**
     * 获取服务日期 和 时间段
     */
    public static final String serviceTimeUrl = baseUrl + "/daojia/queryServiceTime";

    /**
     * 查询可用员工列表
     */
    public static String availableStaffUrl = baseUrl + "/daojia/queryAvailableStaff";

    /**
     * 获取服务器时间
     */
    public static final String sysTimeUrl = baseUrl + "/sys/time";

    /**
     * 支付页信息：服务器时间，支付倒计时以它为准
     */
    public static final String goodsPayInfoUrl = sysTimeUrl;

    /*
     * 查询推荐员工列表
     */
    public static final String recommendStaffUrl = OpenPlatformApi.baseUrl + "/daojia/queryRecommendStaff";

    /**
     * 订单退款
     */
    public static final String orderRefundUrl = TaskRunner.payBaseUrl + "/pay/order/self/refund";

    /**
     * 订单详情
     */
    public static final String orderDetailUrl = TaskRunner.payBaseUrl + "/pay/order/self/detail";

    /**
     * 修改订单的服务时间和地址
     */
    public static final String modifyOrderUrl = TaskRunner.payBaseUrl + "/pay/order/self/modify";

    /*
     * 获取车类型
     */
    public static final String carTypeUrl = OpenPlatformApi.baseUrl + "/car/type";

    /**
     * Like the refund, detail and modify URLs, this one is built on payBaseUrl rather than
     * baseUrl.
     */
    public static final String laterPayOrderUrl = TaskRunner.payBaseUrl + "/pay/order/list/laterPayOrder";

    public static final String complainUrl = TaskRunner.payBaseUrl + "/appeal/complain";

    public static final String createOrderConfigUrl = baseUrl + "/openGoods/queryCreateOrderConfig";

    public static final String goodsInfoForCreateOrderUrl = baseUrl + "/openGoods/queryGoodsInfoForCreateOrder";

    public static final String activityStatusUrl = baseUrl + "/promotion/queryActivityStatus";

    public static final String serviceRangeUrl = baseUrl + "/openGoods/region/queryServiceRange";

    // 验证当前城市，地址是否可用
    public static final String isValidAddressUrl = baseUrl + "/daojia/isValidAddress";

    /**
     * Returns a one-entry map holding gid as decimal text; for example, gid 42 gives {gid=42}.
     */
    public static Map<String, String> buildGidParams(long gid) {
        Map<String, String> params = new HashMap<>();
        putLongParam(params, "gid", gid);
        return params;
    }

    /**
     * Every argument is written and none is skipped. The byte and int values widen to long before
     * String.valueOf, so isSelected (byte) 1 and star 5 become "1" and "5". The offset goes under
     * "start" and the size under "pageSize".
     */
    public static Map<String, String> buildCommentListParams(long gid, int start, int size, byte isSelected, int star) {
        Map<String, String> params = new HashMap<>();
        putLongParam(params, "gid", gid);
        putLongParam(params, "start", start);
        putLongParam(params, "pageSize", size);
        putLongParam(params, "isSelected", isSelected);
        putLongParam(params, "commentStar", star);
        return params;
    }

    /**
     * Always adds the entry, even for 0 or negative values, and replaces any value already stored
     * under the key. It returns the map it was given.
     */
    private static Map<String, String> putLongParam(Map<String, String> params, String key, long value) {
        params.put(key, String.valueOf(value));
        return params;
    }

    /**
     * Adds the entry only when value is neither null nor empty, so an optional field such as a
     * missing token is left out rather than sent blank.
     */
    private static Map<String, String> putStringParam(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return params;
    }

    public static Map<String, String> buildTaggedCpParams(long cpId, long tagId, int start, int size) {
        Map<String, String> params = new HashMap<>();
        putLongParam(params, "cp_id", cpId);
        // Here -1 means no tag filter, so the tag_id entry is left out. Any other value, 0
        // included, is sent.
        if (tagId != -1) {
            putLongParam(params, "tag_id", tagId);
        }
        // The start argument goes out under the name "page", whereas the comment builders send it
        // as "start".
        putLongParam(params, "page", start);
        putLongParam(params, "page_size", size);

        final AccountManager2 accountManager = AccountManager2.getInstance();

        // The token comes from the AccountManager2 singleton. When it is empty, no pt_token entry
        // is sent.
        putStringParam(params, "pt_token", accountManager.getToken());

        putStringParam(params, "channel_no", AppInfoUtils.getChannelNo(ContactsApp.getAppContext()));
        putStringParam(params, "app_version", AppInfoUtils.getAppVersion(ContactsApp.getAppContext()));
        putStringParam(params, "new_app_version", AppInfoUtils.getNewAppVersion(ContactsApp.getAppContext()));
        putStringParam(params, "baseline_version", AppInfoUtils.getAppVersion(ContactsApp.getAppContext()));
        putStringParam(params, "city", CityPrefs.getLocationCity());

        return params;
    }

    /**
     * The three scores are shorts widened to long and are always sent; for example, exp 5, att 4
     * and spd 5 give serviceExperience=5, serviceAttitude=4 and serviceSpeed=5. mobile, comment,
     * orderNo and commentImages are dropped when empty.
     */
    public static Map<String, String> buildCommentAddParams(long gid, String accName, String comment, short exp, short att, short spd, String orderNo, String images) {
        Map<String, String> params = new HashMap<>();
        putLongParam(params, "gid", gid);
        putStringParam(params, "mobile", accName);
        putStringParam(params, "comment", comment);
        putLongParam(params, "serviceExperience", exp);
        putLongParam(params, "serviceAttitude", att);
        putLongParam(params, "serviceSpeed", spd);
        putStringParam(params, "orderNo", orderNo);
        putStringParam(params, "commentImages", images);
        return params;
    }

    /**
     * Same shape as buildCommentListParams, but keyed by cpid and isCpSelected instead of gid and
     * isSelected.
     */
    public static Map<String, String> buildCpCommentListParams(long cpid, int start, int size, byte isSelected, int star) {
        Map<String, String> params = new HashMap<>();
        putLongParam(params, "cpid", cpid);
        putLongParam(params, "start", start);
        putLongParam(params, "pageSize", size);
        putLongParam(params, "isCpSelected", isSelected);
        putLongParam(params, "commentStar", star);
        return params;
    }

    /**
     * goods_id is always present. The five app and city fields are read afresh on each call, and
     * each is dropped if empty.
     */
    public static Map<String, String> buildGoodsParams(long id) {
        Map<String, String> params = new HashMap<>();
        putLongParam(params, "goods_id", id);
        putStringParam(params, "channel_no", AppInfoUtils.getChannelNo(ContactsApp.getAppContext()));
        putStringParam(params, "app_version", AppInfoUtils.getAppVersion(ContactsApp.getAppContext()));
        putStringParam(params, "new_app_version", AppInfoUtils.getNewAppVersion(ContactsApp.getAppContext()));
        putStringParam(params, "baseline_version", AppInfoUtils.getAppVersion(ContactsApp.getAppContext()));
        putStringParam(params, "city", CityPrefs.getLocationCity());
        return params;
    }


    /**
     * Identical to buildGoodsParams except that the id is sent as cp_id.
     */
    public static Map<String, String> buildCpParams(long id) {
        Map<String, String> params = new HashMap<>();
        putLongParam(params, "cp_id", id);
        putStringParam(params, "channel_no", AppInfoUtils.getChannelNo(ContactsApp.getAppContext()));
        putStringParam(params, "app_version", AppInfoUtils.getAppVersion(ContactsApp.getAppContext()));
        putStringParam(params, "new_app_version", AppInfoUtils.getNewAppVersion(ContactsApp.getAppContext()));
        putStringParam(params, "baseline_version", AppInfoUtils.getAppVersion(ContactsApp.getAppContext()));
        putStringParam(params, "city", CityPrefs.getLocationCity());
        return params;
    }
}
