/*
 * Click listener with an empty onClick; attaching it makes a view's clicks do nothing.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
	final KuaidiHomeFragment owner;

	PlaceholderClickListener(KuaidiHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Placeholder, do nothing.
	}
}
