/*
 * Forwards clicks on the map info window view to the owning fragment's onInfoWindowClick.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;

class InfoWindowClickListener implements View.OnClickListener {
	final KuaidiHomeFragment owner;

	InfoWindowClickListener(KuaidiHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onInfoWindowClick();
	}
}
