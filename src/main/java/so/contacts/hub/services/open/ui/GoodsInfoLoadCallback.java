/*
 * Logger callback that finishes a goods reload and then continues a purchase. A non-null
 * GoodsInfoDto in objs[0] replaces the activity's goods info, but only when the activity already
 * holds goods. Whatever the result, it refreshes the SKU button, the timer, the price and the buy
 * button. It then either creates an order or adds one unit to the cart, depending on
 * loadDetailOnly.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsSku;

class GoodsInfoLoadCallback implements Logger {
    final GoodsDetailActivity activity;
    final boolean loadDetailOnly;
    final long goodsId;
  
    GoodsInfoLoadCallback(final GoodsDetailActivity activity, final boolean loadDetailOnly,
            final long goodsId) {
        this.activity = activity;
        this.loadDetailOnly = loadDetailOnly;
        this.goodsId = goodsId;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void debug(final Object... objs) {
    }

    @Override
    public void error(final Object... objs) {
        if (objs != null && objs.length > 0 && objs[0] != null) {
            final GoodsInfoDto dto = (GoodsInfoDto) objs[0];
            // When the activity has no goods yet, the new data is dropped here.
            // GoodsInfoRefreshCallback instead loads it.
            if (activity.hasGoods()) {
                if (activity.goodsInfo.isMultiSku()) {
                    // setGoodsInfo replaces the object, so the chosen SKU and its price unit are
                    // read before the swap and restored after it.
                    final GoodsSku sku = activity.goodsInfo.getSelectedSku();
                    activity.setGoodsInfo(dto);
                    activity.goodsInfo.setSelectedSku(sku);
                    activity.goodsInfo.setPriceUnit(sku.getPriceUnit());
                } else {
                    activity.setGoodsInfo(dto);
                }
            }
        }
        // Runs even when no data arrived, so the purchase step below uses the goods info already
        // held.
        activity.updateSkuButton();
        activity.startSecondKillTimer();
        activity.updatePriceDisplay();
        activity.updateBuyButton();
        // When loadDetailOnly is true, addToCart receives the goods info's app id, the activity's
        // goodsId, this callback's goodsId and a quantity of 1.
        if (!loadDetailOnly)
            activity.createOrder();
        else {
            activity.addToCart(activity.goodsInfo.getAppid(), activity.goodsId, goodsId, 1);
        }
    }
}
