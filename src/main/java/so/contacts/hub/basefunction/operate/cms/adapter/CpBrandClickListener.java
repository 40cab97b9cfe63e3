/*
 * Handles a tap on one brand cell. For a position inside the brand list, it records analytics and,
 * when the brand has a click action, navigates with that action. The adapter's type picks the
 * event names and the navigator type.
 */
package so.contacts.hub.basefunction.operate.cms.adapter;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.CpBrandInfo;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class CpBrandClickListener implements View.OnClickListener {
	final CpBrandAdapter adapter;
	final int position;
	
	CpBrandClickListener(CpBrandAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
		Class<Hack> hack = Hack.class;
	}

	@Override
	public void onClick(View v) {
		// This check skips placeholder cells that CpBrandAdapter adds past the end of the list.
		if(position < adapter.brands.size()){
			CpBrandInfo brandInfo = (CpBrandInfo) adapter.getItem(position);
			if(brandInfo != null){
				if(adapter.type == 0){
					Analytics.onEventWithValue(adapter.context, "cnt_home_life_cp" , brandInfo.getName());
					// The position is formatted into a string resource to build a separate event
					// value for each slot.
					String eventId = adapter.context.getString(R.string.home_cp_page_id ,position);
					Analytics.onEventWithValue(adapter.context, "cnt_home_life_cp_" , eventId);
					ClickAction action = brandInfo.getClick_action();
					if (action != null) {
						ServiceNavigator.doClickAction(adapter.context,
								action, ServiceNavigator.TYPE_NAV_CP);
					}
				}else {
					Analytics.onEventWithValue(adapter.context, "cnt_home_nav_cp" , brandInfo.getName());
					ClickAction action = brandInfo.getClick_action();
					if (action != null) {
						ServiceNavigator.doClickAction(adapter.context,
								action, ServiceNavigator.TYPE_HOME_CP);
					}
				}
			}
			
		}
	}
}
