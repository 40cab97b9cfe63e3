/*
 * Click handler that takes the user from an order to the payment screen. It builds a ClickAction
 * keyed by GoodsPaymentActivity with the order number, goods id and booker, and asks
 * ServiceNavigator to start it for a result. Two analytics events follow. Its four references are
 * set once at construction.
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

class PayClickListener implements View.OnClickListener {
	 final BaseActivity activity;
	 final PTOrderBean order;
	 final ServiceOrderDTO serviceOrder;
	 final DepositOrderItemProvider owner;
	 PayClickListener(DepositOrderItemProvider owner,PTOrderBean order,ServiceOrderDTO serviceOrder,BaseActivity activity){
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
		 // The order number comes from the order bean; goods id and booker (the consumer) come
		 // from the service order DTO.
		 param.putExtra("goods_order_no",order.getOrder_no());
		 param.putExtra("goodsId",serviceOrder.getGoodsId());
		 param.putExtra("goods_booker", serviceOrder.getConsumer());
		 action.setParams(param);
		 // Request code 4 identifies this payment screen's result to the calling activity; the
		 // events are logged after the start request.
		 ServiceNavigator.doClickActionForResult(activity,action, 4);
		 Analytics.onEventWithValue(activity,"cnt_open_goodsorderdtl_gopay", serviceOrder.getGoodsName());
		 // The value is provider followed directly by goods name, e.g. "A" and "Clean" give
		 // "AClean".
		 Analytics.onEventWithValue(activity, "cnt_open_goodspay_entry", serviceOrder.getProvider()+serviceOrder.getGoodsName());
	 }
}
