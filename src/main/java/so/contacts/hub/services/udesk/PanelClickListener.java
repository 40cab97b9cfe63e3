/*
 * Routes the input bar's taps: the photo button opens the image picker, and the record and options
 * buttons toggle their own panel after both panels are closed, so at most one stays open.
 */
package so.contacts.hub.services.udesk;

import android.view.View;

import so.contacts.hub.R;

/**
 * The input bar's buttons: voice panel, options panel, photo.
 */
class PanelClickListener implements View.OnClickListener {
	final UdeskChatActivity activity;

	PanelClickListener(UdeskChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.udesk_bottom_option_photo) {
			activity.pickPhoto();
			return;
		}
		View panel = v.getId() == R.id.udesk_bottom_record ? activity.bottomPanel : activity.morePanel;
		// Read before hideBottomPanels runs, since afterwards every panel would look hidden.
		boolean show = panel.getVisibility() != View.VISIBLE;
		activity.hideBottomPanels();
		panel.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
