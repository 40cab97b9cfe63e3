/*
 * Click handler on the pay-more result page. It opens the deposit order detail page, passing the
 * page's order number as order_no, and then finishes the result page.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/**
 * 查看订单详情
 *
 */
class ResultDetailClickListener implements View.OnClickListener {
    final PayMoretResultActivity activity;
    
    ResultDetailClickListener(PayMoretResultActivity activity){
	    this.activity = activity;
	}
    
	@Override
	public void onClick(View v) {
		ClickAction act = ClickAction.newInstance();
        act.setKey(DepositOrderDetailActivity.class.getName());
        act.getParams().putExtra("order_no", activity.orderNo);
        ServiceNavigator.doClickActionWithFlags(activity, act);
        activity.finish();
	}

}
