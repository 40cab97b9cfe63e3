/*
 * Closes the owning fragment's popup window on click, but only if it exists and is showing.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final KuaidiHomeFragment owner;

	DismissClickListener(KuaidiHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
			owner.popupWindow.dismiss();
		}
	}
}
