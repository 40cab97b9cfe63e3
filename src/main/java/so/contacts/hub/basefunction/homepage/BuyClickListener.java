/*
 * Click handler for a goods row's buy button; when tapped, it hands the row's VipGoods to the
 * owning fragment's buyGoods.
 */
package so.contacts.hub.basefunction.homepage;

import android.view.View;

import so.contacts.hub.services.VIP.bean.VipGoods;

class BuyClickListener implements View.OnClickListener {

	final GoodsAdapter adapter;
	final VipGoods goods;

	BuyClickListener(GoodsAdapter a, VipGoods g) {
		adapter = a;
		goods = g;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.buyGoods(goods);
	}

}
