/*
 * On click, asks LocationManager for a fresh location with the fragment as listener. Any next step
 * depends on the fragment receiving that location.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;
import android.view.View.OnClickListener;

import so.contacts.hub.basefunction.location.LocationManager;

class VerifyButtonClickListener implements OnClickListener {
	final KuaidiHomeFragment panel;

	VerifyButtonClickListener(KuaidiHomeFragment panel) {
		super();
		this.panel = panel;
	}

	public void onClick(View v) {
		LocationManager.getInstance().requestFreshLocation(panel.getSafeContext(), panel);
	}
}
