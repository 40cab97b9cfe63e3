/*
 * Touch listener for the city selection screen that reacts to no action and returns false, so each
 * touch event goes on to the view's normal handling.
 */
package so.contacts.hub.basefunction.city.ui;

import android.view.MotionEvent;
import android.view.View;

class CityTouchListener implements View.OnTouchListener {
	final YellowPageCitySelectActivity activity;

	CityTouchListener(YellowPageCitySelectActivity pYellowPageCitySelectActivity) {
		this.activity = pYellowPageCitySelectActivity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		default:
		}
		return false;
	}
}
