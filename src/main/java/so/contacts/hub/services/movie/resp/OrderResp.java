/*
 * Response wrapper for the order-hold result. Its data field, with no @SerializedName, holds one
 * OrderInfo.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

/**
 * 订单保持结果
 */
public class OrderResp extends BaseResponse {
    
    private OrderInfo data;

    public OrderResp() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    public OrderInfo getData() {
        return data;
    }

}
