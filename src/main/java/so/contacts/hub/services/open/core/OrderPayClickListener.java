/*
 * Sends the user from an order to the goods payment screen. It builds a ClickAction keyed by
 * GoodsPaymentActivity carrying the order number, goods id and booker, and starts it for a result
 * through ServiceNavigator. It then logs two analytics events. All references are fixed at
 * construction.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.ServiceOrderDTO;
import so.contacts.hub.services.open.ui.GoodsPaymentActivity;

import com.lorlero.depend.analytics.Analytics;

class OrderPayClickListener implements View.OnClickListener {
	 final ServiceOrderDTO serviceOrder;
	 final BaseActivity activity;
	 final PTOrderBean order;
	 final DepositOrderItemProvider owner;
	 OrderPayClickListener(DepositOrderItemProvider owner,PTOrderBean order,ServiceOrderDTO serviceOrder,BaseActivity activity){
		 this.owner=owner;
		 this.order=order;
		 this.serviceOrder=serviceOrder;
		 this.activity=activity;
		 // Nuwa hotfix marker
		 Class<Hack> hack = Hack.class;
	 }
	 @Override
	 public void onClick(View v) {
		 ClickAction action = new ClickAction();
		 action.setKey(GoodsPaymentActivity.class.getName());
		 ClickParam param = new ClickParam();
		 // The order number comes from the order bean; the goods id and the booker (the DTO's
		 // consumer) come from the service order DTO.
		 param.putExtra("goods_order_no",order.getOrder_no());
		 param.putExtra("goodsId",serviceOrder.getGoodsId());
		 param.putExtra("goods_booker", serviceOrder.getConsumer());
		 action.setParams(param);
		 // Request code 4 lets the calling activity recognise the payment screen's result. The
		 // analytics calls run after the start request has been issued.
		 ServiceNavigator.doClickActionForResult(activity,action, 4);
		 Analytics.onEventWithValue(activity,"cnt_open_goodsorderdtl_gopay", serviceOrder.getGoodsName());
		 // The value is provider and goods name concatenated with no separator.
		 Analytics.onEventWithValue(activity, "cnt_open_goodspay_entry", serviceOrder.getProvider()+serviceOrder.getGoodsName());
	 }
}
