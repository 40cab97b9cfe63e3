/*
 * After a successful login with an account name present, continues the SKU choice on the provider
 * detail screen. It shows loading and passes a DTO holding the goods id and chosen SKU to
 * handleGoodsInfo. Cancel and failure do nothing.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class SkuSelectLoginCallback implements LoginCallback {

	final CpDetailActivity activity;
	
	final long gid;
	final GoodsSku sku;
	
	SkuSelectLoginCallback(CpDetailActivity activity,long gid,GoodsSku sku) {
		this.activity = activity;
		this.gid = gid;
		this.sku = sku;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
		}

	@Override
	public void onSuccess() {
		// continue with the selected sku after a successful login
    	if (GoodsPriceUtils.hasAccountName()) {

    		activity.showLoadingDialog();
    		// Only gid and selectedSku are set; every other DTO field keeps its default.
    		GoodsInfoDto dto = new GoodsInfoDto();
    		dto.setGid(gid);
    		dto.setSelectedSku(sku);
    		activity.handleGoodsInfo(dto);
    	}

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFail(int reason, String address) {
	}
	
}
