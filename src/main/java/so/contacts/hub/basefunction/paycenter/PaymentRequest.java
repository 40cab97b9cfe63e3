package so.contacts.hub.basefunction.paycenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a screen asks the pay centre to pay: product, price in fen, order and voucher, the order
 * params sent to the pay server and the display extras handed on to the result page. The order
 * screens call several setters by other names; those forward to the same fields.
 */
public class PaymentRequest {
    private int productId;
    private int productType;
    private int price;
    private String orderNo;
    private long voucherId;
    private boolean needCreateOrder = true;
    private boolean needConfirm = true;
    private long vipCardId;
    private int vipPayAmount;
    private final Map<String, String> params = new HashMap<String, String>();
    private final Map<String, String> extras = new HashMap<String, String>();

    public void setProductId(int productId) { this.productId = productId; }
    public void setProductType(int productType) { this.productType = productType; }
    public void setPrice(int price) { this.price = price; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public void setVoucherId(long voucherId) { this.voucherId = voucherId; }
    public void setNeedCreateOrder(boolean need) { this.needCreateOrder = need; }
    public void setNeedConfirm(boolean need) { this.needConfirm = need; }
    public void setVipCardId(long vipCardId) { this.vipCardId = vipCardId; }
    public void setVipPayAmount(int amount) { this.vipPayAmount = amount; }
    public void putParam(String key, String value) { params.put(key, value); }
    public void putExtra(String key, String value) { extras.put(key, value); }

    public void setOrderParams(Map<String, String> orderParams) {
        if (orderParams != null) {
            params.putAll(orderParams);
        }
    }

    // The same fields under the names other screens call them by.
    public void setCategory(int v) { setProductId(v); }
    // The phone top-up gives its product type as the service type and its id as the origin type;
    // the game and data top-ups give the product type first, and the service type is then the id.
    public void setServiceType(int v) { if (productType == 0) setProductType(v); else setProductId(v); }
    public void setBizType(int v) { setProductId(v); }
    public void setBillingType(int v) { setProductType(v); }
    public void setOriginType(int v) { setProductId(v); }
    public void setPayAmount(int v) { setPrice(v); }
    public void setPayPrice(int v) { setPrice(v); }
    public void setAmount(int v) { setPrice(v); }
    public void setPayInfo(String serialNo) { setOrderNo(serialNo); }
    public void setCouponId(long v) { setVoucherId(v); }
    public void setVipDeduction(int v) { setVipPayAmount(v); }
    public void addParam(String k, String v) { putParam(k, v); }
    public void setParams(Map<String, String> m) { setOrderParams(m); }
    public void setOrderData(Map<String, String> m) { setOrderParams(m); }
    public void putDisplayParam(String k, String v) { putExtra(k, v); }
    public void putDisplayInfo(String k, String v) { putExtra(k, v); }
    public void addDisplayParam(String k, String v) { putExtra(k, v); }

    public int getProductId() { return productId; }
    public int getProductType() { return productType; }
    public int getPrice() { return price; }
    public int getTotalFee() { return price; }
    public String getOrderNo() { return orderNo; }
    public boolean isNeedCreateOrder() { return needCreateOrder; }
    public boolean isPayLock() { return needConfirm; }
    public Map<String, String> getParams() { return params; }
    public Map<String, String> getExtraParams() { return extras; }

    /**
     * The body of the pay server's order call: the product and order fields, the screen's own
     * params (which win on the same key), then the price to pay.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("product_id", productId);
            json.put("product_type", productType);
            if (orderNo != null) {
                json.put("order_no", orderNo);
            }
            if (voucherId > 0) {
                json.put("voucher_id", voucherId);
            }
            if (vipCardId > 0) {
                json.put("vip_card_id", vipCardId);
                json.put("vip_pay_amount", vipPayAmount);
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
            json.put("price", price);
        } catch (JSONException e) {
            // keys are never null here
        }
        return json.toString();
    }
}
