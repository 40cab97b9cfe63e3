/*
 * On click, logs an analytics event and passes the activity's currentLocation, as it stands at
 * click time, to returnLocation.
 */
package so.contacts.hub.basefunction.address;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

class LocationClickListener implements View.OnClickListener {
	final AddressSelectActivity activity;

	@Override
	public void onClick(View v) {
		Analytics.onEvent(activity, "cnt_location_address_select");
		activity.returnLocation(activity.currentLocation);
	}

	LocationClickListener(AddressSelectActivity e) {
		super();
		activity = e;
		Class<Hack> hackClass = Hack.class;
	}
}
