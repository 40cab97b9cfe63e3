/*
 * Opens the goods comment-writing screen for one order. On click it logs an analytics event, packs
 * goods and order identifiers into a ClickParam and asks ServiceNavigator to start
 * GoodsCommentAddActivity for a result. All four references are captured at construction and never
 * reassigned, so the extras reflect the beans as they are when the click happens.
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
import so.contacts.hub.services.open.ui.GoodsCommentAddActivity;

import com.lorlero.depend.analytics.Analytics;

class CommentClickListener implements View.OnClickListener {
	final BaseActivity activity;
	final PTOrderBean order;
	final ServiceOrderDTO serviceOrder;
	final DepositOrderItemProvider owner;
	CommentClickListener(DepositOrderItemProvider owner, BaseActivity activity,ServiceOrderDTO serviceOrder,PTOrderBean order){
		this.owner=owner;
		this.activity=activity;
		this.serviceOrder=serviceOrder;
		this.order=order;
		// Nuwa hotfix marker
		Class<Hack> hack = Hack.class;
	}
	@Override
	public void onClick(View view) {
		// The event value joins provider and goods name with no separator, e.g. provider "A" and
		// goods "Clean" give "AClean".
		Analytics.onEventWithValue(activity, "cnt_open_goodswritecomt_entry", serviceOrder.getProvider()+serviceOrder.getGoodsName());
		ClickAction action = new ClickAction();
		action.setKey(GoodsCommentAddActivity.class.getName());
		ClickParam param = new ClickParam();
		param.putExtra("goodsId", serviceOrder.getGoodsId());
		param.putExtra("goods_name", serviceOrder.getGoodsName());
		param.putExtra("goods_provider", serviceOrder.getProvider());
		// Only the order number comes from the order bean; the other extras come from the service
		// order DTO.
		param.putExtra("goods_order_no", order.getOrder_no());
		param.putExtra("goods_icon", serviceOrder.getGoodsIcon());
		action.setParams(param);
		// Request code 2 is what the calling activity receives in onActivityResult when the
		// comment screen returns.
		ServiceNavigator.doClickActionForResult(activity, action, 2);
	}
}
