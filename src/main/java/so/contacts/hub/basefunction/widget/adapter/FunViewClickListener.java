/*
 * Click handler bound to one FunViewAdapter position. On click it checks the index against the
 * adapter's current list, logs an analytics event with the item's name when the item exists, and
 * opens the item through ServiceNavigator with an empty extra argument.
 */
package so.contacts.hub.basefunction.widget.adapter;

import android.view.View;

import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import com.lorlero.depend.analytics.Analytics;

class FunViewClickListener implements View.OnClickListener {
	final int position;
	final FunViewAdapter adapter;

	FunViewClickListener(FunViewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The list may have shrunk since the row was bound, so the stored position is checked
		// again.
		if (position < adapter.funViews.size()) {
			FunView itemInfo = adapter.funViews.get(position);
			if (itemInfo != null) {

				Analytics.onEventWithValue(v.getContext(), "cnt_home_nav_service_click", itemInfo.getName());
			}

			ServiceNavigator.doFunViewClick(adapter.context, itemInfo, "");
		}

	}
}
