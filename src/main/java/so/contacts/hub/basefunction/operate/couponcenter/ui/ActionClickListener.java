/*
 * Click handler for a coupon detail view. When its view is tapped, it passes its stored
 * ClickAction to ServiceNavigator.doClickActionWithFlags, using the YellowPageCouponDetailActivity
 * as the context.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.view.View;
import android.view.View.OnClickListener;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class ActionClickListener implements OnClickListener {
    
    final YellowPageCouponDetailActivity activity;
    final ClickAction action;
	
	ActionClickListener(YellowPageCouponDetailActivity activity, ClickAction action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		ServiceNavigator.doClickActionWithFlags(activity, action);
	}
	
}
