/*
 * Receives the outcome of an order request and hands it to the UI thread through runOnUiThread.
 * Failure runs HideProgressRunnable, and success runs OrderResponseRunnable with the response.
 * Neither runs once the activity is finishing.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import so.contacts.hub.services.taxi.kuaidi.ResultCallback;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiBaseResponse;

class KuaidiRequestCallback implements ResultCallback {
	final KuaidiHomeFragment panel;
	final String orderId;

	KuaidiRequestCallback(KuaidiHomeFragment panel, String orderId) {
		super();
		this.panel = panel;
		this.orderId = orderId;
	}

	public void onFailure() {
		if (!panel.activity.isFinishing()) {
			panel.activity.runOnUiThread(new HideProgressRunnable(this));
		}
	}

	public void onSuccess(KuaidiBaseResponse response) {
		if (!panel.activity.isFinishing()) {
			panel.activity.runOnUiThread(new OrderResponseRunnable(this, response));
		}
	}
}
