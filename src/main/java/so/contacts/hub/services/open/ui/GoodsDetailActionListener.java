/*
 * Click handler on the goods detail page that runs the package guide's click action through
 * ServiceNavigator, passing GoodsDetailActivity's class name as the source.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class GoodsDetailActionListener implements android.view.View.OnClickListener {

	 final GoodsDetailActivity activity;

	 GoodsDetailActionListener(GoodsDetailActivity goodsdetailactivity)
	    {
	        activity = goodsdetailactivity;
	    }

	@Override
	public void onClick(View v) {
        // The action is read from packageGuide at click time, not when the listener is built.
        ServiceNavigator.doClickAction(activity, activity.packageGuide.getClick_action(), GoodsDetailActivity.class.getName());
		
	}

}
