/*
 * Order-list and user-car endpoint constants split across two hosts. The order adapter, order
 * list, usable packages and lock use TaskRunner.mainUrl. Car insert, query, update and single or
 * batch delete under /msgremind, the express report and the daily-life order list use
 * TaskRunner.serviceUrl.
 */
package so.contacts.hub.basefunction.net;

public interface OrderListApi {

    public final static String adapterUrl = TaskRunner.mainUrl + "/pay/order/adapter";

    /**
     * Ends mid-query at "info={", so a caller must append the rest of the info value before the
     * URL is usable.
     */
    public final static String adapterProductUrl = adapterUrl + "?product_type=9&info={";

    /** 添加用户车辆接口 **/
    public final static String insertUserCarUrl = TaskRunner.serviceUrl + "/msgremind/insert_user_car";

    /** 查询用户车辆接口 **/
    public final static String queryUserCarUrl = TaskRunner.serviceUrl + "/msgremind/query_user_car";

    /** 删除用户车辆接口 **/
    public final static String deleteUserCarUrl = TaskRunner.serviceUrl + "/msgremind/delete_user_car";

    /** 批量删除用户车辆接口 **/
    public final static String deleteUserCarsUrl = TaskRunner.serviceUrl + "/msgremind/delete_user_cars";

    /** 更新用户车辆接口 **/
    public final static String updateUserCarUrl = TaskRunner.serviceUrl + "/msgremind/update_user_car";

    public final static String expressReportUrl = TaskRunner.serviceUrl + "/express/report";

    /** 订单列表 **/
    public final static String orderListUrl = TaskRunner.mainUrl + "/pay/order/list";

    /** 生活订单列表 **/
    public final static String daylifeOrderListUrl = TaskRunner.serviceUrl + "/daylife/order/list";

    /** 可用套餐列表 **/
    public final static String listPackagesUsableUrl = TaskRunner.mainUrl + "/pay/order/list_packages_usable";

    /** 锁定订单 **/
    public final static String lockOrderUrl = TaskRunner.mainUrl + "/pay/order/lock";

}
