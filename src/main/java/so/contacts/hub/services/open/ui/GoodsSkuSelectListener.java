/*
 * Reacts to an SKU choice. It copies the SKU's price unit to the goods info and stores it as the
 * selected SKU, then asks the activity to recompute the price range.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.services.open.adapter.OnSkuSelectedListener;
import so.contacts.hub.services.open.bean.GoodsSku;

/**
 * 商品子SKU点击事件
 */
class GoodsSkuSelectListener implements OnSkuSelectedListener {
    
    final GoodsSkuActivity activity;
    
    /**
     * @param activity 商品SKU界面
     */
    GoodsSkuSelectListener(GoodsSkuActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onSkuSelected(GoodsSku sku) {
        activity.goodsInfo.setPriceUnit(sku.getPriceUnit());
        activity.goodsInfo.setSelectedSku(sku);
        activity.updatePriceRange();
    }
}
