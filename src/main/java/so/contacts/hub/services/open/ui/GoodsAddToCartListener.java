/*
 * Handles the add-to-cart button on a goods list row, reading the GoodsBean from the clicked
 * view's tag. Clicks are ignored while the activity's cartFlag is set. Goods without skus go
 * straight to addSkuToCart. Goods with skus open GoodsSkuActivity for a result with request code
 * 8, passing the goods as JSON and, when the same goods is opened again, the sku chosen before.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.GoodsBean;
import so.contacts.hub.services.open.bean.GoodsInfoDto;

class GoodsAddToCartListener implements View.OnClickListener {
    final GoodsListActivity activity;

    GoodsAddToCartListener(GoodsListActivity activity2) {
        this.activity = activity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.cartFlag) {
            // The clicked view is kept as flyAnchor on the activity before the tag is read, even
            // when the tag turns out to be null.
            this.activity.flyAnchor = v;
            GoodsBean goods = (GoodsBean) v.getTag();
            if (goods != null) {
                Analytics.onEventWithValue(this.activity, "cnt_open_add_cart_goodslist_", goods.getName());
                if (goods.getSku() == null || goods.getSku().size() <= 0) {
                    // A current cp with a non-zero id takes precedence over the goods' own cpid.
                    // Id 0 sends the goods' cpid instead.
                    if (this.activity.currentCp.getId() != 0) {
                        this.activity.addSkuToCart(this.activity.currentCp.getId(), goods.getId(), null);
                        return;
                    }
                    this.activity.addSkuToCart(goods.getCpid(), goods.getId(), null);
                    return;
                }
                GoodsInfoDto goodsInfo = new GoodsInfoDto();
                goodsInfo.setSku(goods.getSku());
                goodsInfo.setName(goods.getName());
                if (this.activity.currentCp.getId() != 0) {
                    goodsInfo.setAppid(this.activity.currentCp.getId());
                } else {
                    goodsInfo.setAppid(goods.getCpid());
                }
                goodsInfo.setIcon(goods.getIcon());
                goodsInfo.setAppName(goods.getCpname());
                goodsInfo.setGid(goods.getId());
                goodsInfo.setFavPrice((float) goods.getFav_price());
                goodsInfo.setPriceUnit(goods.getPrice_unit());
                ClickAction action = ClickAction.newInstance();
                action.setKey(GoodsSkuActivity.class.getName());
                action.getParams().putExtra("extra_goods_info", TaskRunner.GSON.toJson(goodsInfo));
                // pendingCpId is compared with and set to the goods id. On a repeat open of the
                // same goods, selectedSku (if any) is added as extra_goods_sku. Otherwise the id
                // is recorded and no sku is sent.
                if (this.activity.pendingCpId == goods.getId()) {
                    if (this.activity.selectedSku != null) {
                        action.getParams().putExtra("extra_goods_sku", TaskRunner.GSON.toJson(this.activity.selectedSku));
                    }
                } else {
                    this.activity.pendingCpId = goods.getId();
                }
                ServiceNavigator.doClickActionForResult(this.activity, action, 8);
            }
        }
    }
}
