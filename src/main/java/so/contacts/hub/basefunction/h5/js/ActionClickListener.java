/*
 * Runs a stored click action when the detail page's right-hand icon is tapped. It navigates
 * through ServiceNavigator with the task's activity and action, then closes the share menu. For
 * the VIP details screen it also sets a stored dot flag to false.
 */
package so.contacts.hub.basefunction.h5.js;

import android.view.View;

import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.services.VIP.VipConsumerDetailsAtivity;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class ActionClickListener implements View.OnClickListener {

	final ClickActionTask parent;

	ActionClickListener(ClickActionTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		// The bridge's activity is cast to YellowPageDetailActivity on the next line, so this
		// listener needs that activity type.
		ServiceNavigator.doClickActionWithFlags(parent.bridge.mActivity, parent.action);
		((YellowPageDetailActivity)parent.bridge.mActivity).dismissShareMenu();

		/*VIP 特殊处理，锁小红点*/
		if (VipConsumerDetailsAtivity.class.getName().equals(parent.action.getKey())) {
			PreferenceStore.getInstance().put("dot_info_version", "TouchBalance", false);
		}
	}

}
