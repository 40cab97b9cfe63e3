/*
 * Passed as the listener for a request on the car info screen. Neither its error nor its success
 * callback does anything.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.net.listener.RequestListener;

class CarInfoCallback implements RequestListener {
	
	final CarInfoActivity activity;
	
	CarInfoCallback(CarInfoActivity carInfoActivity) {
		this.activity = carInfoActivity;
	}

	@Override
	public void onError(int call) {
	}

	@Override
	public void onSuccess(String responseString) {
	}
	
	
}
