/*
 * Order-creation endpoint on TaskRunner.mainUrl; baseUrl only mirrors TaskRunner.serviceUrl.
 */
package so.contacts.hub.basefunction.net;

public interface PayOrderApi {
    
    public final static String baseUrl =  TaskRunner.serviceUrl;

    /**
     * 创建订单
     */
    public final static String orderNewUrl = TaskRunner.mainUrl + "/pay/order_new";


}
