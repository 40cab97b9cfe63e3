/*
 * Receives the SKU a user tapped in GoodsSkuAdapter's list.
 */
package so.contacts.hub.services.open.adapter;

import so.contacts.hub.services.open.bean.GoodsSku;

public interface OnSkuSelectedListener {

    void onSkuSelected(GoodsSku sku);

}
