/*
 * Holds the order-creation endpoints for each payment kind, each built from the shared payment
 * base URL.
 */
package com.lorlero.depend.payment;

public interface PayApiUrls {
    public static final String ALIPAY_ORDER_URL = PayUrls.SPAY_URL + "/pay/order/alipay";
    public static final String WX_ORDER_URL = PayUrls.SPAY_URL + "/pay/order/wx";
    public static final String VIP_CARD_PAY_URL = PayUrls.SPAY_URL + "/pay/order/vipCardPay";
}
