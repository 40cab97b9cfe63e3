/*
 * Click listener whose onClick does nothing, so a click on its view has no effect.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final KuaidiHomeFragment owner;

	NoopClickListener(KuaidiHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Noop
	}
}
