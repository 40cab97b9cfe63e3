/*
 * Handles a tap on a goods item's add-to-cart button on the provider detail screen, using the
 * tapped view's tag as the goods. Goods with no SKUs are added straight to the cart through the
 * activity. Goods with SKUs open the SKU picker screen for a result with request code 8. The
 * listener shares state with the activity: isCartChecking drops taps, addCartButton records the
 * tapped view, and lastGoodsId and selectedSku let a second tap on the same goods pass the earlier
 * choice to the picker.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.GoodsBean;
import so.contacts.hub.services.open.bean.GoodsInfoDto;

class AddToCartClickListener implements View.OnClickListener{

	final CpDetailActivity activity;
	
	AddToCartClickListener(CpDetailActivity activity){
		this.activity=activity;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void onClick(View v) {
		// CartAddRunnable sets this flag when it starts, so taps are dropped before any state
		// changes while it is set.
		if (activity.isCartChecking) {
			return;
		}
		// Stored before the null-tag check, so the activity keeps the last tapped button even when
		// that button carries no goods.
		activity.addCartButton = v;
		// The tag must be a GoodsBean or null; any other type makes this cast throw.
		GoodsBean goodsBean = (GoodsBean) v.getTag();
		if (goodsBean == null) {
			return;
		}
		Analytics.onEventWithValue(activity, "cnt_open_add_cart_cpdetail_", goodsBean.getName());
		// A null or empty SKU list sends the goods id with a null SKU to addSkuToCart, and no
		// picker is shown.
		if (goodsBean.getSku() == null || goodsBean.getSku().size() <= 0) {
			activity.addSkuToCart(goodsBean.getId(), null);
		} else {
			// The DTO is sent to the picker as the JSON extra extra_goods_info.
			GoodsInfoDto goodsInfoDto = new GoodsInfoDto();
			goodsInfoDto.setSku(goodsBean.getSku());
			goodsInfoDto.setName(goodsBean.getName());
			goodsInfoDto.setAppid(goodsBean.getCpid());
			goodsInfoDto.setIcon(goodsBean.getIcon());
			goodsInfoDto.setAppName(goodsBean.getCpname());
			goodsInfoDto.setGid(goodsBean.getId());
			goodsInfoDto.setFavPrice((float) goodsBean.getFav_price());
			goodsInfoDto.setPriceUnit(goodsBean.getPrice_unit());
			// forward to goods sku activity
			ClickAction action = new ClickAction();
			action.setKey(GoodsSkuActivity.class.getName());
			ClickParam params = new ClickParam();
			params.putExtra("extra_goods_info", TaskRunner.GSON.toJson(goodsInfoDto));
			// Same goods as the previous picker visit passes the remembered SKU, when there is
			// one, so the picker can start from it. A different goods sends no SKU extra and only
			// records the new id. For example, tap goods 7 and then goods 9: no SKU is sent and
			// lastGoodsId becomes 9.
			if (activity.lastGoodsId == goodsBean.getId()) {
				// selected the same goods id, so pass selected sku
				if (activity.selectedSku != null) {
					params.putExtra("extra_goods_sku", TaskRunner.GSON.toJson(activity.selectedSku));
				}
			} else {
				activity.lastGoodsId = goodsBean.getId();
			}
			action.setParams(params);
			// Request code 8 lets the activity tell this picker's result apart from others.
			ServiceNavigator.doClickActionForResult(activity, action, 8, new int[0]);
		}
	}
	
}
