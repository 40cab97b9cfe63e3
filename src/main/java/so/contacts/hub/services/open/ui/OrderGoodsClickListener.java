/*
 * Opens the goods detail page for a tapped goods row on the deposit order detail screen, using the
 * goods id from the view's OrderGoodsItem tag and marking the entry as coming from order detail.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.OrderGoodsItem;

class OrderGoodsClickListener implements View.OnClickListener{
	final DepositOrderDetailActivity activity;
	
	OrderGoodsClickListener(DepositOrderDetailActivity activity){
		this.activity=activity;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void onClick(View v) {
		// Hides the urge layout before navigating away.
		activity.urgeLayout.setVisibility(View.GONE);
		OrderGoodsItem item = (OrderGoodsItem)v.getTag();
		ClickAction clickAction = ClickAction.newInstance();
    	clickAction.setKey(GoodsDetailActivity.class.getName());
    	// The params from ClickAction.newInstance are used without a null check, so newInstance
    	// must supply a params object.
    	clickAction.getParams().putExtra("goodsId", item.goodsId);
    	clickAction.getParams().putExtra("extra_entry_str", ServiceNavigator.TYPE_ORDER_DETAIL);
        ServiceNavigator.doClickActionWithFlags(activity, clickAction);
	}
	
}
