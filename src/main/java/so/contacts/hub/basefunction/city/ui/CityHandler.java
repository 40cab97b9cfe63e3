/*
 * Routes messages to the city selection activity. One message code rebuilds the adapter data and
 * another shows search results. Any message that arrives once the activity is finishing is
 * dropped, so a closing screen is never updated.
 */
package so.contacts.hub.basefunction.city.ui;

import android.os.Handler;
import android.os.Message;

class CityHandler extends Handler {

	final YellowPageCitySelectActivity activity;
	CityHandler(YellowPageCitySelectActivity pYellowPageCitySelectActivity) {
		this.activity = pYellowPageCitySelectActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			switch (msg.what) {
			case 8193:
				activity.setAdapterData();
				break;
			case 8194:
				activity.searchResult();
				break;
			default:
				break;
			}
		}
	}
}
