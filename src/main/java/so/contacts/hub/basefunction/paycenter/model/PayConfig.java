package so.contacts.hub.basefunction.paycenter.model;

import android.content.Context;

/**
 * What an order screen tells the pay centre: the rows and result styles of its pay detail, and
 * how to open the order once paid.
 */
public interface PayConfig {
    PayInfo getPayInfo();

    void openOrderDetail(Context context, String orderNo, int productType);
}
