/*
 * Order-detail endpoint constants, all appended to TaskRunner.mainUrl. Cancelling, two detail
 * lookups, usable packages and fill price sit under /pay/order, and share content sits under
 * /share. Urging, user completion and querying or reading the provider's replies to urges sit
 * under /daojia/order.
 */
package so.contacts.hub.basefunction.net;

/**
 * Interface fields are implicitly public static final, so each URL is computed once from
 * TaskRunner.mainUrl and does not follow later changes to it.
 */
public interface OrderDetailApi {

    /**订单取消接口 **/
    public final static String cancelUrl = TaskRunner.mainUrl + "/pay/order/cancel";

    /**订单详情的接口 **/
    public final static String detailUrl = TaskRunner.mainUrl + "/pay/order/detail";

    /**订单详情接口 **/
    public final static String dtlUrl = TaskRunner.mainUrl + "/pay/order/dtl";

    /**分享内容查询接口 **/
    public final static String shareQueryUrl = TaskRunner.mainUrl + "/share/query";

    /**可用套餐接口 **/
    public final static String packagesUsableUrl = TaskRunner.mainUrl + "/pay/order/packages/usable";

    /**填写充值面值接口 **/
    public final static String fillPriceUrl = TaskRunner.mainUrl + "/pay/order/fill_price/new";

    /**催单接口 **/
	public final static String urgeUrl = TaskRunner.mainUrl + "/daojia/order/urge";

    /**用户完成订单接口 **/
	public final static String userFinishOrderUrl = TaskRunner.mainUrl + "/daojia/order/userFinishOrder";

    /**查询cp催单是否回复接口 **/
	public final static String queryCpReplyUrgeInfoUrl = TaskRunner.mainUrl + "/daojia/order/queryCpReplyUrgeInfo";

    /**阅读cp回复的催单信息 **/
	public final static String readCpReplyUrgeInfoUrl = TaskRunner.mainUrl + "/daojia/order/readCpReplyUrgeInfo";
}
