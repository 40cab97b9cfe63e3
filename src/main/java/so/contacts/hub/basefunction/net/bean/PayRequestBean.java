package so.contacts.hub.basefunction.net.bean;

import java.util.Map;

import so.contacts.hub.basefunction.net.TaskRunner;

/**
 * The parameters that create a paid order: the price (in fen), the product, the service's own
 * order data as JSON, and the coupons applied (none when null).
 */
public class PayRequestBean<T> extends BaseRequestBean {

    private final String couponIds;
    private final int price;
    private final int productId;
    private final int productType;
    private final T order;
    private final Class<T> orderClass;

    public PayRequestBean(String couponIds, int price, int productId, int productType, T order, Class<T> orderClass) {
        this.couponIds = couponIds;
        this.price = price;
        this.productId = productId;
        this.productType = productType;
        this.order = order;
        this.orderClass = orderClass;
    }

    @Override
    protected void setParams(Map<String, String> params) {
        params.put("price", String.valueOf(price));
        params.put("product_id", String.valueOf(productId));
        params.put("product_type", String.valueOf(productType));
        params.put("params", TaskRunner.GSON.toJson(order, orderClass));
        if (couponIds != null) {
            params.put("coupon_ids", couponIds);
        }
    }
}
