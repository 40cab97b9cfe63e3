/*
 * Carries the app id, goods id and sku of a pending add-to-cart action across a login. Once login
 * succeeds, the list activity refreshes its cart count and then receives a GoodsInfoDto rebuilt
 * from those three values. Failure and cancel do nothing, so the pending action is dropped.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class AddToCartLoginCallback implements LoginCallback {
    final long appId;
    final GoodsListActivity activity;
    final long goodsId;
    final GoodsSku sku;

    AddToCartLoginCallback(GoodsListActivity activity2, long appId2, long goodsId2, GoodsSku sku2) {
        this.activity = activity2;
        this.appId = appId2;
        this.goodsId = goodsId2;
        this.sku = sku2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess() {
        // Success alone is not enough: without an account name nothing is refreshed.
        if (GoodsPriceUtils.hasAccountName()) {
            this.activity.refreshCartCount();
            GoodsInfoDto goods = new GoodsInfoDto();
            goods.setAppid(this.appId);
            goods.setGid(this.goodsId);
            goods.setSelectedSku(this.sku);
            this.activity.refreshGoodsInfo(goods);
        }
    }

    @Override
    public void onFail(int resultCode, String resultMessage) {
    }

    @Override
    public void onCancel() {
    }
}
