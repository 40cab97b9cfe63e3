/*
 * Phone top-up and traffic endpoints. The .s paths under /PT_SERVER sit on TaskRunner.phoneUrl,
 * while the traffic and phone-fee product listings come from TaskRunner.serviceUrl.
 */
package so.contacts.hub.basefunction.net;

public interface PhoneFlowApi {

    /**通过手机号查询价格**/
    public static final String queryMobilePriceUrl = TaskRunner.phoneUrl + "/PT_SERVER/query_mobile_price_new.s";
    /**
     * Holds the same string as createOrderNoAltUrl; createOrderWxUrl below differs only by the _wx
     * suffix.
     */
    public static final String createOrderUrl = TaskRunner.phoneUrl + "/PT_SERVER/create_order_no.s";
    public static final String createOrderWxUrl = TaskRunner.phoneUrl + "/PT_SERVER/create_order_no_wx.s";

    /**
     * Traffic request path, also on TaskRunner.phoneUrl.
     */
    public static final String askPhoneFlowUrl = TaskRunner.phoneUrl + "/PT_SERVER/AskPhoneFlowRequest.s";

    /**创建订单接口**/
    public static final String createOrderNoAltUrl = TaskRunner.phoneUrl + "/PT_SERVER/create_order_no.s";

    /**创建流量订单接口**/
    public static final String createPhoneTrafficOrderUrl = TaskRunner.phoneUrl + "/PT_SERVER/CreatePhoneTrafficOrder.s";

    /**查询流量产品列表**/
    public static final String queryFlowProductUrl = TaskRunner.serviceUrl + "/traffic/query_flow_product_new";

    /**查询话费充值产品**/
    public static final String queryNewPhoneFeeProductUrl = TaskRunner.serviceUrl + "/phonefee/query_new_phone_fee_product";
}
