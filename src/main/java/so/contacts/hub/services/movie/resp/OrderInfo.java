/*
 * Order result with the movie-service order number and an expiry time. It has only getters, no
 * setters.
 */
package so.contacts.hub.services.movie.resp;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 订单信息
 */
public class OrderInfo implements MarkKeepField {
    
    // 电影服务订单号
    private String orderNo;
    
    // 过期时间
    private long validtime;

    public String getOrderNo() {
        return orderNo;
    }

    public long getValidtime() {
        return validtime;
    }
}
