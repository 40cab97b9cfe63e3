/*
 * Logger callback that applies refreshed goods data from objs[0] to the activity. If goods were
 * already shown, it replaces them and refreshes the SKU button, timer, price and buy button. If
 * not, it stores the data and runs the activity's first-load path. A null result or missing
 * argument changes nothing.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsSku;

class GoodsInfoRefreshCallback implements Logger {

    final GoodsDetailActivity activity;
    
    GoodsInfoRefreshCallback(GoodsDetailActivity activity) {
        this.activity = activity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }
    
    @Override
    public void debug(Object... objs) {
    }

    @Override
    public void error(Object... objs) {

        if (objs != null && objs.length > 0 && objs[0] != null) {
            final GoodsInfoDto dto = (GoodsInfoDto) objs[0];
            if (activity.hasGoods()) {
                // A multi-SKU product keeps the user's chosen SKU and its price unit across the
                // replacement, since setGoodsInfo swaps the whole object.
                if (activity.goodsInfo.isMultiSku()) {
                    final GoodsSku sku = activity.goodsInfo.getSelectedSku();
                    activity.setGoodsInfo(dto);
                    activity.goodsInfo.setSelectedSku(sku);
                    activity.goodsInfo.setPriceUnit(sku.getPriceUnit());
                } else {
                    activity.setGoodsInfo(dto);
                }
                activity.updateSkuButton();
                activity.startSecondKillTimer();
                activity.updatePriceDisplay();
                activity.updateBuyButton();
            } else {
                activity.setGoodsInfo(dto);
                activity.onGoodsLoaded(dto);
            }
        }
    
    }

}
