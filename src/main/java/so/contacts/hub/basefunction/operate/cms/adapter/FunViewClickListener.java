/*
 * Handles a tap on a FunView cell. For a real entry it logs the name, tags the click action's
 * parameters with a category key, and then navigates with that action.
 */
package so.contacts.hub.basefunction.operate.cms.adapter;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class FunViewClickListener implements View.OnClickListener {
	final FunViewAdapter adapter;
	final int position;
	
	FunViewClickListener(FunViewAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
		Class<Hack> hack = Hack.class;
	}

	@Override
	public void onClick(View v) {
		// This check skips the blank padding cell that FunViewAdapter adds.
		if(position < adapter.funs.size()){
			Analytics.onEventWithValue(adapter.context, "cnt_home_nav_o2o_service" , adapter.funs.get(position).getName());
			CommonUtils.setEventTags(adapter.funs.get(position).getClick_action().getParams(), "d_tabcategory");
			ServiceNavigator.doClickActionWithType(adapter.context, adapter.funs.get(position).getClick_action(), false, ServiceNavigator.TYPE_NAV_SERVICE);
		}
	}
}
