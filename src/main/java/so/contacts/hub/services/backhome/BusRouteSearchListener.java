/*
 * Shows the result of a bus route search on the back-home detail screen. It takes the first path,
 * stores its distance under back_home_bus_distance in the given preferences, and writes that
 * distance divided by 1000 into the activity's bus_route text.
 */
package so.contacts.hub.services.backhome;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RouteSearch;

import so.contacts.hub.R;

/**
 * Shows the bus route home found for the back-home detail and keeps its length in the smart-scene
 * preferences.
 */
class BusRouteSearchListener implements RouteSearch.OnRouteSearchListener {
	private final BackHomeDetailActivity activity;
	private final SharedPreferences preferences;

	BusRouteSearchListener(BackHomeDetailActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int code) {
		// A non-zero result code, a missing result or an empty path list returns at once, leaving
		// both the stored value and the text unchanged.
		if (code != 0 || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
			return;
		}
		float distance = result.getPaths().get(0).getDistance();
		preferences.edit().putFloat("back_home_bus_distance", distance).apply();
		((TextView) activity.findViewById(R.id.bus_route)).setText(activity.getString(R.string.back_home_bus_route, distance / 1000));
	}
}
