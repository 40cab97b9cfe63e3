/*
 * Opens the available-time screen on click, passing the layout's day list as JSON (via the shared
 * Gson) and its start and end hours as string extras through a ClickAction, then records an
 * analytics event.
 */
package so.contacts.hub.services.open.widget;

import android.view.View;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.AvailableTimeActivity;

class AvailableTimeClickListener implements View.OnClickListener {
	
	/**
	 * The layout's dayList, hours and context are read at click time, so the extras reflect its
	 * state when tapped.
	 */
	final AvailableTimeLayout timeLayout;
	
	AvailableTimeClickListener(AvailableTimeLayout layout) {
		timeLayout = layout;
	}

	@Override
	public void onClick(View v) {
		ClickAction action = ClickAction.newInstance();
		action.setKey(AvailableTimeActivity.class.getName());
		action.getParams().putExtra("service_time_list", TaskRunner.GSON.toJson(timeLayout.dayList));
		action.getParams().putExtra("service_time_start", String.valueOf(timeLayout.startHour));
		action.getParams().putExtra("service_time_end", String.valueOf(timeLayout.endHour));
		ServiceNavigator.doClickActionWithFlags(timeLayout.context, action);
		
		Analytics.onEvent(timeLayout.context, "cnt_gdec_time_all_click"); 
	}
}
