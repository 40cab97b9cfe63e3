/*
 * Drives the search activity's recommendView from a toggle: showing happens in onStart and hiding
 * only in onEnd, so in either direction the view stays on screen for the whole transition.
 */
package so.contacts.hub.basefunction.search.ui;

import android.view.View;

import so.contacts.hub.basefunction.utils.ToggleListener;

class ListViewToggleListener implements ToggleListener {
	final YellowPageSearchNumberActivity activity;
	final boolean visible;

	ListViewToggleListener(final YellowPageSearchNumberActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public void onStart() {
		if(visible) {
			activity.recommendView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onEnd() {
		if(!visible) {
			activity.recommendView.setVisibility(View.GONE);
		}
	}
}
