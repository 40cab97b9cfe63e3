/*
 * Endpoints under TaskRunner.wecUrl's /PT_SERVER for querying orders and bills and for creating
 * orders, in a plain and a wx form. Both query URLs end in "?", so callers append their parameters
 * directly.
 */
package so.contacts.hub.basefunction.net;

public interface WecOrderApi {

    /**查询订单接口**/
    public static final String queryOrderWecUrl = TaskRunner.wecUrl + "/PT_SERVER/query_order_wec.s?";
    /**查询账单接口**/
    public static final String queryWecBillsUrl = TaskRunner.wecUrl + "/PT_SERVER/query_wec_bills.s?" ;
    /**微信创建订单接口**/
    public static final String createOrderWxWecUrl = TaskRunner.wecUrl + "/PT_SERVER/create_order_no_wx_wec.s";
    /**创建订单接口**/
    public static final String createOrderWecUrl = TaskRunner.wecUrl + "/PT_SERVER/create_order_no_wec.s";

}
