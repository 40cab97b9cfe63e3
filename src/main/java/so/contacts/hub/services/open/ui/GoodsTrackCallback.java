/*
 * Logger callback that hands loaded goods data to the activity's onGoodsLoaded. It then reports a
 * view-item event to TalkingData with the goods id, app name, goods name and the final price
 * converted by GoodsPriceUtils.toPercentInt.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class GoodsTrackCallback implements Logger {

    final GoodsDetailActivity activity;
    
    GoodsTrackCallback(GoodsDetailActivity activity) {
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
            activity.onGoodsLoaded(dto);
            // Checked after onGoodsLoaded, so the event is sent only if goods info exists once
            // loading has run.
            if (activity.goodsInfo != null) {
            TalkingDataAppCpa.onViewItem(String.valueOf(activity.goodsInfo.getGid()),
                    activity.appBaseInfo.getAppName(), activity.goodsName,
                    GoodsPriceUtils.toPercentInt(activity.goodsInfo.getFinalPrice(), 1));
            }
        }
    
    }

}
