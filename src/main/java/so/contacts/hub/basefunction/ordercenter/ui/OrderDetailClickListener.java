/*
 * Opens the complaint page for an order through the service navigator. The order number is always
 * sent, and the title and icon are added when the detail activity has its order.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.view.View;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.ComplainActivity;

/** The complaint entry of an order detail page: opens the complaint page for the order. */
class OrderDetailClickListener implements View.OnClickListener {
	final String orderNo;
	final BaseDetailAcitvity activity;

	OrderDetailClickListener(String orderNo, BaseDetailAcitvity activity) {
		this.orderNo = orderNo;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClickAction action = ClickAction.newInstance();
		action.setKey(ComplainActivity.class.getName());
		action.getParams().putExtra("goods_order_no", orderNo);
		// The order may not be loaded yet; then only the order number goes to the complaint page.
		if (activity.order != null) {
			action.getParams().putExtra("subject", activity.order.getTitle());
			action.getParams().putExtra("goods_icon", activity.order.getImg_url());
		}
		// Started for a result with request code 1, so the detail activity's result handling sees
		// the complaint page's answer under that code.
		ServiceNavigator.doClickActionForResult(activity, action, 1);
	}
}
